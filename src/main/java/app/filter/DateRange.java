package app.filter;

import androidx.databinding.BaseObservable;
import app.model2.ReportRecord;
import java.io.Serializable;
import java.util.Calendar;

/**
 * A date range and market (doctor-order and attendance summaries). The start date is
 * read as the from-date and the end date as the to-date of the list request.
 */
public class DateRange extends BaseObservable implements Serializable {
    private Calendar startDate;
    private Calendar endDate;
    private ReportRecord market;

    /** A copy for a filter sheet to edit; null gives null. */
    public static DateRange copy(DateRange original) {
        if (original == null) return null;
        DateRange copy = new DateRange();
        // The Calendar instances are shared. Changing the copy's date in place also changes the
        // original; only the setters, which replace the instance, keep the two apart.
        copy.startDate = original.startDate;
        copy.endDate = original.endDate;
        copy.market = original.market;
        return copy;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    /**
     * Alias of getStartDate, and setFromDate is an alias of setStartDate: both pairs read and
     * write one field and notify alike.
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
     * Alias of getEndDate. setToDate and setEndDate write the same field.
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

    public ReportRecord getMarket() {
        return market;
    }

    public void setMarket(ReportRecord market) {
        this.market = market;
        notifyChange();
    }
}
