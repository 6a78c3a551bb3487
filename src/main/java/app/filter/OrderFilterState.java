/*
 * Holds an order filter's date range, search text, status and a CatalogRecord market as a
 * data-binding observable. Setters notify with a fixed id per property only on change. Change is
 * judged by reference, except for text, which uses CommonUtils.equalsStringNullSafe. copy returns
 * an instance sharing all five references.
 */
package app.filter;

import androidx.databinding.BaseObservable;

import java.util.Calendar;

import app.model2.CatalogRecord;
import app.model2.ReportRecord;
import app.util.CommonUtils;

public class OrderFilterState extends BaseObservable {
    private Calendar fromDate;
    private Calendar toDate;
    private String searchText;
    private ReportRecord status;
    private CatalogRecord market;

    /**
     * The replica shares the Calendars and records with the original, so only reassigning a field,
     * not changing an object in place, keeps the two apart. A null original returns null.
     */
    public static OrderFilterState copy(OrderFilterState original) {
        if (original == null) return null;
        OrderFilterState replica = new OrderFilterState();
        replica.searchText = original.searchText;
        replica.toDate = original.toDate;
        replica.fromDate = original.fromDate;
        replica.status = original.status;
        replica.market = original.market;
        return replica;
    }

    public Calendar getFromDate() {
        return fromDate;
    }

    public void setFromDate(Calendar fromDate) {
        // Same reference rule as the other setters: a fresh Calendar notifies even when it holds
        // the same instant.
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
        if (this.status != status) {
            this.status = status;
            notifyPropertyChanged(31);
        }
    }

    public CatalogRecord getMarket() {
        return market;
    }

    /**
     * Setting null over a stored market notifies, and setting null again does not, since both
     * references are then null.
     */
    public void setMarket(CatalogRecord market) {
        if (this.market != market) {
            this.market = market;
            notifyPropertyChanged(13);
        }
    }
}
