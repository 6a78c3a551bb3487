/*
 * Holds one month, a market and a status name for a claim list filter. Each setter calls
 * notifyChange, so bound views refresh every field. The filter sheet edits a copy. getDate and
 * getCalendar read the same field, and setCalendar and setStartDate write it.
 */
package app.filter;

import androidx.databinding.BaseObservable;
import app.model2.ReportRecord;
import java.io.Serializable;
import java.util.Calendar;

/**
 * A month (any day in it), market and approval status name (TA/DA claim list).
 */
public class DateRangeFilter extends BaseObservable implements Serializable {
    private Calendar date;
    private ReportRecord market;
    private String status;

    /** A copy for a filter sheet to edit; null gives null. */
    public static DateRangeFilter copyOf(DateRangeFilter original) {
        // Shallow copy: the Calendar and market objects are shared with the original. Editing the
        // copy's Calendar in place also changes the original, so replace it through a setter
        // instead.
        if (original == null) return null;
        DateRangeFilter copy = new DateRangeFilter();
        copy.date = original.date;
        copy.market = original.market;
        copy.status = original.status;
        return copy;
    }

    public Calendar getDate() {
        return date;
    }

    public Calendar getCalendar() {
        return date;
    }

    public void setCalendar(Calendar date) {
        this.date = date;
        notifyChange();
    }

    public void setStartDate(Calendar date) {
        this.date = date;
        notifyChange();
    }

    public ReportRecord getMarket() {
        return market;
    }

    public void setMarket(ReportRecord market) {
        this.market = market;
        notifyChange();
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the same status string as getStatus, under the name a list request reads.
     */
    public String getApproveFilter() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
        notifyChange();
    }
}
