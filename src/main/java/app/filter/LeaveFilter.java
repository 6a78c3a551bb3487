/*
 * Holds the leave list's approval status name and from/to dates. Each setter compares with
 * Objects.equals and, only on a change, notifies its own property id rather than every property.
 * Setting the current value again therefore fires nothing, which keeps an observer that re-sets
 * the status from looping.
 */
package app.filter;

import androidx.databinding.BaseObservable;

import java.util.Calendar;
import java.util.Objects;

/**
 * Filter of the leave list: approval status (an ApprovalStatus name) and the from/to dates.
 */
public class LeaveFilter extends BaseObservable {
    private String status;
    private Calendar fromDate;
    private Calendar toDate;

    /** Shallow copy; null for null. */
    public static LeaveFilter copy(LeaveFilter original) {
        // Shallow copy: the two Calendars are shared with the original, so change them only
        // through the setters.
        if (original == null) return null;
        LeaveFilter replica = new LeaveFilter();
        replica.status = original.status;
        replica.fromDate = original.fromDate;
        replica.toDate = original.toDate;
        return replica;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        // Objects.equals treats two nulls as equal, so clearing an already-empty status sends no
        // notification.
        if (!Objects.equals(this.status, status)) {
            this.status = status;
            notifyPropertyChanged(31);
        }
    }

    /** The status as the list request's approve filter. */
    public String getApproveFilter() {
        return status;
    }

    public Calendar getFromDate() {
        return fromDate;
    }

    public void setFromDate(Calendar fromDate) {
        // Calendar.equals compares the time value and the calendar settings, so a different
        // Calendar instance for the same instant and settings is treated as no change.
        if (!Objects.equals(this.fromDate, fromDate)) {
            this.fromDate = fromDate;
            notifyPropertyChanged(20);
        }
    }

    public Calendar getToDate() {
        return toDate;
    }

    public void setToDate(Calendar toDate) {
        if (!Objects.equals(this.toDate, toDate)) {
            this.toDate = toDate;
            notifyPropertyChanged(76);
        }
    }
}
