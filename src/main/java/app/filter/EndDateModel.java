/*
 * Wraps one Calendar as a bindable value; setDate notifies only when a different Calendar
 * reference is stored.
 */
package app.filter;

import androidx.databinding.BaseObservable;

import java.util.Calendar;

public class EndDateModel extends BaseObservable {
    private Calendar date;

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        if (this.date != date) {
            this.date = date;
            notifyPropertyChanged(7);
        }
    }
}
