package app.filter;

import androidx.databinding.BaseObservable;

import java.util.Calendar;
import java.util.Objects;

/**
 * Filter of the weekend request list: approval status (an ApprovalStatus name) and a date whose
 * year (and month, in the dialog) is picked.
 */
public class WeekendFilter extends BaseObservable {
    private String status;
    private Calendar date;

    /** Shallow copy; null for null. */
    public static WeekendFilter copyOf(WeekendFilter original) {
        if (original == null) return null;
        WeekendFilter replica = new WeekendFilter();
        replica.status = original.status;
        replica.date = original.date;
        return replica;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        if (!Objects.equals(this.status, status)) {
            this.status = status;
            // Notifies just this one property id. The date setter uses its own id, and each must
            // match what the layout binds.
            notifyPropertyChanged(31);
        }
    }

    /** The status as the list request's approve filter. */
    public String getApproveFilter() {
        return status;
    }

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        // Calendar equality includes the calendar settings, so only an identical date and setup is
        // skipped.
        if (!Objects.equals(this.date, date)) {
            this.date = date;
            notifyPropertyChanged(20);
        }
    }
}
