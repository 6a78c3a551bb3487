/*
 * Holds a doctor order list's date range and market for a filter sheet. The sheet edits a copy
 * made by copyOf, and every setter calls notifyChange so that all bound views refresh. The from/to
 * getters and getMarketId read the same fields as the start, end and market getters.
 */
package app.filter;

import androidx.databinding.BaseObservable;
import app.model2.ReportRecord;
import java.io.Serializable;
import java.util.Calendar;

/**
 * Doctor order list filter: a date range and market.
 */
public class IxteBexFilter extends BaseObservable implements Serializable {
    private Calendar startDate;
    private Calendar endDate;
    private ReportRecord market;

    /** A copy for a filter sheet to edit; null gives null. */
    public static IxteBexFilter copyOf(IxteBexFilter original) {
        // Shallow copy: both Calendars and the market record are shared with the original. Change
        // them through setters rather than mutating them in place.
        if (original == null) return null;
        IxteBexFilter copy = new IxteBexFilter();
        copy.startDate = original.startDate;
        copy.endDate = original.endDate;
        copy.market = original.market;
        return copy;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getFromDate() {
        return startDate;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
        notifyChange();
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public Calendar getToDate() {
        return endDate;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
        notifyChange();
    }

    public ReportRecord getMarket() {
        return market;
    }

    /**
     * Returns the whole market record, not an id; it is the same object getMarket returns.
     */
    public ReportRecord getMarketId() {
        return market;
    }

    public void setMarket(ReportRecord market) {
        this.market = market;
        notifyChange();
    }
}
