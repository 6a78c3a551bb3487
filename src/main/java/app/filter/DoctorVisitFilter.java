package app.filter;

import androidx.databinding.BaseObservable;
import app.model2.ReportRecord;
import java.io.Serializable;
import java.util.Calendar;

/**
 * Doctor visit list filter: a date range, market and approval status name.
 */
public class DoctorVisitFilter extends BaseObservable implements Serializable {
    private Calendar fromDate;
    private Calendar toDate;
    private ReportRecord market;
    private String status;

    /** A copy for a filter sheet to edit; null gives null. */
    public static DoctorVisitFilter copyOf(DoctorVisitFilter original) {
        if (original == null) return null;
        DoctorVisitFilter copy = new DoctorVisitFilter();
        // The copy shares the Calendar and market objects with the original. Change a date by
        // setting a new Calendar, since editing one in place also changes the original.
        copy.fromDate = original.fromDate;
        copy.toDate = original.toDate;
        copy.market = original.market;
        copy.status = original.status;
        return copy;
    }

    public Calendar getFromDate() {
        return fromDate;
    }

    public void setFromDate(Calendar fromDate) {
        this.fromDate = fromDate;
        notifyChange();
    }

    public Calendar getToDate() {
        return toDate;
    }

    public void setToDate(Calendar toDate) {
        this.toDate = toDate;
        notifyChange();
    }

    public ReportRecord getMarket() {
        return market;
    }

    /**
     * Returns the market record itself, the same value as getMarket.
     */
    public ReportRecord getMarketId() {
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
     * Same field as getStatus; both names read one value.
     */
    public String getApproveFilter() {
        return status;
    }

    /** Notifies only on a change: a filter sheet's status spinner re-sets the status its observer shows. */
    public void setStatus(String status) {
        // Objects.equals treats two nulls as equal, so clearing an already empty status sends
        // nothing.
        if (!java.util.Objects.equals(this.status, status)) {
            this.status = status;
            notifyChange();
        }
    }
}
