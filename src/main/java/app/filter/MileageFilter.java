/*
 * Holds a mileage claim list's month (any day within it), market and approval status name. setDate
 * and setStartDate write the same field, which getDate and getSelectedMonth read. setApproveFilter
 * and setStatus both write the status that getApproveFilter returns. Every setter calls
 * notifyChange.
 */
package app.filter;

import androidx.databinding.BaseObservable;
import app.model2.ReportRecord;
import java.io.Serializable;
import java.util.Calendar;

/**
 * Mileage claim list filter: a month (any day in it), market and approval status name.
 */
public class MileageFilter extends BaseObservable implements Serializable {
    private Calendar date;
    private ReportRecord market;
    private String status;

    /** A copy for a filter sheet to edit; null gives null. */
    public static MileageFilter copy(MileageFilter original) {
        // Shallow copy: the date Calendar and the market are shared with the original, so a filter
        // sheet must replace them rather than edit them in place.
        if (original == null) return null;
        MileageFilter copy = new MileageFilter();
        copy.date = original.date;
        copy.market = original.market;
        copy.status = original.status;
        return copy;
    }

    public Calendar getDate() {
        return date;
    }

    public Calendar getSelectedMonth() {
        return date;
    }

    public void setDate(Calendar date) {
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

    public String getApproveFilter() {
        return status;
    }

    /**
     * Same effect as setStatus; either name may be bound, and both notify on every call.
     */
    public void setApproveFilter(String status) {
        this.status = status;
        notifyChange();
    }

    public void setStatus(String status) {
        this.status = status;
        notifyChange();
    }
}
