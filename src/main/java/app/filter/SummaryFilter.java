/*
 * Holds the attendance summary date range as an observable, serializable bean. Each setter stores
 * the Calendar and calls notifyChange, which signals every bound property, without checking
 * whether the value differs.
 */
package app.filter;

import androidx.databinding.BaseObservable;
import java.io.Serializable;
import java.util.Calendar;

/**
 * Attendance summary filter: a date range.
 */
public class SummaryFilter extends BaseObservable implements Serializable {
    private Calendar fromDate;
    private Calendar toDate;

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
}
