/*
 * Holds the attendance report filter as an observable, serializable bean with a from date, a to
 * date, a market and a status name. Each setter first compares the new value with Objects.equals
 * and returns early when it is equal, so bound views get notifyChange only on a real change. It
 * has no copy method.
 */
package app.filter;

import androidx.databinding.BaseObservable;
import app.model2.ReportRecord;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Objects;

/**
 * Attendance report filter: a date range, market and approval status name.
 */
public class ReportFilter extends BaseObservable implements Serializable {
    private Calendar fromDate;
    private Calendar toDate;
    private ReportRecord market;
    private String status;

    public Calendar getFromDate() {
        return fromDate;
    }

    public void setFromDate(Calendar fromDate) {
        // Two nulls count as equal. Calendar equality compares the time and the calendar settings,
        // so a new Calendar for the same instant with the same settings fires nothing.
        if (Objects.equals(this.fromDate, fromDate)) return;
        this.fromDate = fromDate;
        notifyChange();
    }

    public Calendar getToDate() {
        return toDate;
    }

    public void setToDate(Calendar toDate) {
        if (Objects.equals(this.toDate, toDate)) return;
        this.toDate = toDate;
        notifyChange();
    }

    public ReportRecord getMarket() {
        return market;
    }

    public void setMarket(ReportRecord market) {
        if (Objects.equals(this.market, market)) return;
        this.market = market;
        notifyChange();
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        if (Objects.equals(this.status, status)) return;
        this.status = status;
        notifyChange();
    }
}
