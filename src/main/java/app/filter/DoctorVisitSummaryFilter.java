/*
 * Holds a date range, a market and a status string for a summary filter, and notifies data-binding
 * observers when they change. Each property has two getter names over one field. The setters for
 * the dates, market and status all call notifyChange, which refreshes every bound property.
 */
package app.filter;

import androidx.databinding.BaseObservable;
import app.model2.ReportRecord;
import java.io.Serializable;
import java.util.Calendar;

/**
 * A date range, market and approval status name (doctor-visit summaries); the status is
 * sent as the approve filter.
 */
public class DoctorVisitSummaryFilter extends BaseObservable implements Serializable {
    private Calendar startDate;
    private Calendar endDate;
    private ReportRecord market;
    private String status;

    /** A copy for a filter sheet to edit; null gives null. */
    public static DoctorVisitSummaryFilter copyOf(DoctorVisitSummaryFilter original) {
        if (original == null) return null;
        DoctorVisitSummaryFilter copy = new DoctorVisitSummaryFilter();
        // Shallow copy: the Calendar and ReportRecord objects are shared with the original, so
        // changing a date in place through Calendar.set alters both filters, and only assigning a
        // new object through a setter keeps the edit local.
        copy.startDate = original.startDate;
        copy.endDate = original.endDate;
        copy.market = original.market;
        copy.status = original.status;
        return copy;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    /**
     * Alias of getStartDate; both read the same field, as setFromDate and setStartDate both write
     * it.
     */
    public Calendar getFromDate() {
        return startDate;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
        // Notifies even when the value is unchanged, unlike setApprovalStatus; setStatus behaves
        // the same way for the status.
        notifyChange();
    }

    public void setFromDate(Calendar startDate) {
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

    public void setToDate(Calendar endDate) {
        this.endDate = endDate;
        notifyChange();
    }

    public ReportRecord getMarket() {
        return market;
    }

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

    public String getApproveFilter() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
        notifyChange();
    }

    /** Notifies only on a change: a filter sheet's status spinner re-sets the status its observer shows. */
    public void setApprovalStatus(String status) {
        if (!java.util.Objects.equals(this.status, status)) {
            this.status = status;
            notifyChange();
        }
    }
}
