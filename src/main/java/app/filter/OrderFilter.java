/*
 * Collects an order list request's date range, search text, status record, approval status name
 * and market. Every setter calls notifyChange, so bound views redraw all fields. The start/end
 * setters are aliases of the from/to setters. setApproveStatus writes the value getApproveFilter
 * returns. The market field is set nowhere in this class.
 */
package app.filter;

import androidx.databinding.BaseObservable;
import app.model2.ReportRecord;
import java.io.Serializable;
import java.util.Calendar;

/**
 * Order list request filter: a date range, search text, status row, approval status name
 * and market.
 */
public class OrderFilter extends BaseObservable implements Serializable {
    private Calendar fromDate;
    private Calendar toDate;
    private String searchText;
    /**
     * The status is a record chosen from a list, unlike the approval status, which is a plain name
     * string.
     */
    private ReportRecord status;
    private String approveFilter;
    private ReportRecord market;

    public Calendar getFromDate() {
        return fromDate;
    }

    public void setFromDate(Calendar fromDate) {
        this.fromDate = fromDate;
        notifyChange();
    }

    /**
     * Alias of setFromDate, so views bound with either name write the same field.
     */
    public void setStartDate(Calendar fromDate) {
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

    public void setEndDate(Calendar toDate) {
        this.toDate = toDate;
        notifyChange();
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
        notifyChange();
    }

    public void setStatus(ReportRecord status) {
        this.status = status;
        notifyChange();
    }

    public String getApproveFilter() {
        return approveFilter;
    }

    /**
     * Stores the approval status name that getApproveFilter returns; null means no approval
     * restriction.
     */
    public void setApproveStatus(String approveFilter) {
        this.approveFilter = approveFilter;
        notifyChange();
    }

    public ReportRecord getMarket() {
        return market;
    }
}
