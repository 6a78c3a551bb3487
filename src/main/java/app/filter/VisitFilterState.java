/*
 * Holds a visit filter's date range, search text, status and approval tag as a data-binding
 * observable. Each setter notifies with its own fixed id only when the value differs. Text is
 * compared with CommonUtils.equalsStringNullSafe and the other fields by reference. copy returns a
 * second instance that shares all five references with the original.
 */
package app.filter;

import androidx.databinding.BaseObservable;

import java.util.Calendar;

import app.model2.ReportRecord;
import app.model2.TagRecord;
import app.util.CommonUtils;

public class VisitFilterState extends BaseObservable {
    private Calendar fromDate;
    private Calendar toDate;
    private String searchText;
    private ReportRecord status;
    private TagRecord approval;

    /**
     * A null original gives null. The replica shares the Calendar, status and approval objects, so
     * in-place edits to a Calendar affect both instances.
     */
    public static VisitFilterState copy(VisitFilterState original) {
        if (original == null) return null;
        VisitFilterState replica = new VisitFilterState();
        replica.searchText = original.searchText;
        replica.toDate = original.toDate;
        replica.fromDate = original.fromDate;
        replica.status = original.status;
        replica.approval = original.approval;
        return replica;
    }

    public Calendar getFromDate() {
        return fromDate;
    }

    public void setFromDate(Calendar fromDate) {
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
        if (!CommonUtils.equalsStringNullSafe(this.searchText, searchText)) {
            this.searchText = searchText;
            notifyPropertyChanged(2);
        }
    }

    public ReportRecord getStatus() {
        return status;
    }

    public void setStatus(ReportRecord status) {
        // Only a reference change counts, so passing the ReportRecord already stored does not
        // notify.
        if (this.status != status) {
            this.status = status;
            notifyPropertyChanged(31);
        }
    }

    public TagRecord getApproval() {
        return approval;
    }

    public void setApproval(TagRecord approval) {
        // A distinct TagRecord instance notifies even if it describes the same tag.
        if (this.approval != approval) {
            this.approval = approval;
            notifyPropertyChanged(36);
        }
    }
}
