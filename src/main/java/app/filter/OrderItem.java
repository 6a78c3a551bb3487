/*
 * Holds the attendance summary filter choice as an observable, serializable bean with a start
 * date, an end date and a market. Each setter calls notifyChange, which tells bound views that all
 * properties may have changed. copy gives a new object, so a sheet can reassign its fields without
 * touching the original.
 */
package app.filter;

import androidx.databinding.BaseObservable;
import app.model2.ReportRecord;
import java.io.Serializable;
import java.util.Calendar;

/**
 * Attendance summary filter sheet selection: a date range and the market.
 */
public class OrderItem extends BaseObservable implements Serializable {
    private Calendar startDate;
    private Calendar endDate;
    private ReportRecord market;

    /** A copy for a filter sheet to edit; null gives null. */
    public static OrderItem copy(OrderItem original) {
        if (original == null) return null;
        // The Calendar objects are shared, not cloned, so calling Calendar.set on the copy's date
        // also changes the original's date.
        OrderItem copy = new OrderItem();
        copy.startDate = original.startDate;
        copy.endDate = original.endDate;
        copy.market = original.market;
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
}
