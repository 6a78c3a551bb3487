package app.filter;

import androidx.databinding.BaseObservable;

import java.util.Calendar;

/**
 * Single observable date; notifies id 7 only when a different Calendar instance is set.
 */
public class StartDateModel extends BaseObservable {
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
