package app.filter;

import androidx.databinding.BaseObservable;
import java.io.Serializable;
import java.util.Calendar;

/**
 * Visit list filter: a date range and approval status name.
 */
public class FilterPeriod extends BaseObservable implements Serializable {
    private Calendar startDate;
    private Calendar endDate;
    private String status;

    /** A copy for a filter sheet to edit; null gives an empty filter. */
    public static FilterPeriod from(FilterPeriod other) {
        FilterPeriod copy = new FilterPeriod();
        if (other != null) {
            // The Calendars are shared with the source. Replace them rather than mutating them, so
            // sheet edits do not reach the original.
            copy.startDate = other.startDate;
            copy.endDate = other.endDate;
            copy.status = other.status;
        }
        return copy;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    /**
     * getStartDate and getFromDate are aliases over one field, as are setStartDate and
     * setFromDate, so bindings using either name stay in step.
     */
    public Calendar getFromDate() {
        return startDate;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
        notifyChange();
    }

    public void setFromDate(Calendar startDate) {
        this.startDate = startDate;
        notifyChange();
    }

    public Calendar getEndDate() {
        return endDate;
    }

    /**
     * Likewise, getEndDate and getToDate, and setEndDate and setToDate, share endDate.
     */
    public Calendar getToDate() {
        return endDate;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
        notifyChange();
    }

    public void setToDate(Calendar endDate) {
        this.endDate = endDate;
        notifyChange();
    }

    public String getStatus() {
        return status;
    }

    public String getApproveFilter() {
        return status;
    }

    /** Notifies only on a change: the filter sheet's status spinner re-sets the status its observer shows. */
    public void setStatus(String status) {
        // Two nulls count as equal here, so re-setting an empty status notifies nobody.
        if (!java.util.Objects.equals(this.status, status)) {
            this.status = status;
            notifyChange();
        }
    }
}
