/*
 * Holds the from date, to date, search text and status of an approval filter as a data-binding
 * observable. Each setter stores the new value and calls notifyPropertyChanged with its own fixed
 * id, but only when the value differs, so bound views refresh once per real change. copy builds a
 * separate instance holding the same field references, so setters called on the replica notify
 * only the replica's listeners.
 */
package app.filter;

import androidx.databinding.BaseObservable;

import java.util.Calendar;

import app.model2.ReportRecord;
import app.util.CommonUtils;

public class ApproveFilterState extends BaseObservable {
    private Calendar fromDate;
    private Calendar toDate;
    private String searchText;
    private ReportRecord status;

    /**
     * Shallow copy: both instances share the same Calendar and ReportRecord objects, so changing a
     * Calendar in place through one shows in the other. A null original returns null, and the
     * replica starts with no listeners.
     */
    public static ApproveFilterState copy(ApproveFilterState original) {
        if (original == null) return null;
        ApproveFilterState replica = new ApproveFilterState();
        replica.searchText = original.searchText;
        replica.toDate = original.toDate;
        replica.fromDate = original.fromDate;
        replica.status = original.status;
        return replica;
    }

    public Calendar getFromDate() {
        return fromDate;
    }

    public void setFromDate(Calendar fromDate) {
        // Comparison is by reference, so a new Calendar for the same instant still notifies.
        // Passing back the stored instance after mutating it in place does not notify.
        if (this.fromDate != fromDate) {
            this.fromDate = fromDate;
            notifyPropertyChanged(20);
        }
    }

    public Calendar getToDate() {
        return toDate;
    }

    public void setToDate(Calendar toDate) {
        if (this.toDate != toDate) {
            this.toDate = toDate;
            notifyPropertyChanged(76);
        }
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        // Text goes through CommonUtils.equalsStringNullSafe rather than !=, so two distinct
        // String objects are judged by that helper instead of by identity.
        if (!CommonUtils.equalsStringNullSafe(this.searchText, searchText)) {
            this.searchText = searchText;
            notifyPropertyChanged(2);
        }
    }

    public ReportRecord getStatus() {
        return status;
    }

    public void setStatus(ReportRecord status) {
        if (this.status != status) {
            this.status = status;
            notifyPropertyChanged(31);
        }
    }
}
