/*
 * Keeps a from date, to date and search text as a data-binding observable that also implements
 * Serializable. Setters notify with a fixed property id only when the incoming value differs from
 * the stored one. copy returns a separate instance holding the same three references.
 */
package app.filter;

import androidx.databinding.BaseObservable;

import java.io.Serializable;
import java.util.Calendar;

import app.util.CommonUtils;

public class DateRangeState extends BaseObservable implements Serializable {
    private Calendar fromDate;
    private Calendar toDate;
    private String searchText;

    /**
     * The replica shares the original's Calendar objects; a null original returns null.
     */
    public static DateRangeState copy(DateRangeState original) {
        if (original == null) return null;
        DateRangeState replica = new DateRangeState();
        replica.searchText = original.searchText;
        replica.toDate = original.toDate;
        replica.fromDate = original.fromDate;
        return replica;
    }

    public Calendar getFromDate() {
        return fromDate;
    }

    public void setFromDate(Calendar fromDate) {
        // Reference comparison: an equal but distinct Calendar notifies, while setting the same
        // instance again does nothing.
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
}
