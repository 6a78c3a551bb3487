/*
 * Holds the order list filter as an observable, serializable bean with a start date, an end date,
 * a market and a status name. Each setter stores its value and calls notifyChange, which refreshes
 * every bound property, even when the value did not change. copy builds a separate object holding
 * the same references, so setters called on the copy leave the original's fields alone.
 */
package app.filter;

import androidx.databinding.BaseObservable;
import app.model2.ReportRecord;
import java.io.Serializable;
import java.util.Calendar;

/**
 * Order list filter sheet: a date range, market and order status name.
 */
public class OrderFilterData extends BaseObservable implements Serializable {
    private Calendar startDate;
    private Calendar endDate;
    private ReportRecord market;
    private String status;

    /** A copy for a filter sheet to edit; null gives null. */
    public static OrderFilterData copy(OrderFilterData original) {
        if (original == null) return null;
        // Only references are copied, so both filters share the same Calendar and ReportRecord
        // objects, and changing a Calendar in place shows in both.
        OrderFilterData copy = new OrderFilterData();
        copy.startDate = original.startDate;
        copy.endDate = original.endDate;
        copy.market = original.market;
        copy.status = original.status;
        return copy;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
        notifyChange();
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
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

    public void setStatus(String status) {
        this.status = status;
        notifyChange();
    }
}
