/*
 * Holds the expense claim list's month (any day within it), market and approval status name. The
 * field layout and behaviour match the summary filter's state. Both month setters write one field,
 * and both status getters read one field. Each setter calls notifyChange, so bindings to every
 * property refresh.
 */
package app.filter;

import androidx.databinding.BaseObservable;
import app.model2.ReportRecord;
import java.io.Serializable;
import java.util.Calendar;

/**
 * Expense claim list filter: a month (any day in it), market and approval status name.
 */
public class LanteRixListFilterState extends BaseObservable implements Serializable {
    private Calendar month;
    private ReportRecord market;
    private String status;

    /** A copy for a filter sheet to edit; null gives null. */
    public static LanteRixListFilterState copy(LanteRixListFilterState original) {
        // Shallow copy for the filter sheet; the Calendar and market are shared with the original,
        // so replace them rather than mutating them.
        if (original == null) return null;
        LanteRixListFilterState copy = new LanteRixListFilterState();
        copy.month = original.month;
        copy.market = original.market;
        copy.status = original.status;
        return copy;
    }

    public Calendar getMonth() {
        return month;
    }

    public Calendar getCalendar() {
        return month;
    }

    public void setCalendar(Calendar month) {
        this.month = month;
        notifyChange();
    }

    /**
     * Alias of setCalendar: both store the same Calendar reference without copying it.
     */
    public void setStartDate(Calendar month) {
        this.month = month;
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

    public String getApproveFilter() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
        notifyChange();
    }
}
