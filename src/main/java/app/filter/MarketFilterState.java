/*
 * Holds a market filter's date range, search text, status, market level and approval tag as a
 * data-binding observable. Every setter writes its field and notifies with that property's fixed
 * id only on change. Text is compared through CommonUtils.equalsStringNullSafe and every other
 * field by reference. copy gives a second instance pointing at the same six objects, so edits made
 * through the replica's setters do not notify the original's listeners.
 */
package app.filter;

import androidx.databinding.BaseObservable;

import com.dalveno.generic.dto.MarketLevelDTO;

import java.util.Calendar;

import app.model2.ReportRecord;
import app.model2.TagRecord;
import app.util.CommonUtils;

public class MarketFilterState extends BaseObservable {
    private Calendar fromDate;
    private Calendar toDate;
    private String searchText;
    private ReportRecord status;
    private MarketLevelDTO market;
    private TagRecord approval;

    /**
     * Shallow copy of all six fields: the DTO, the records and the Calendars stay shared with the
     * original. A null original gives null.
     */
    public static MarketFilterState copy(MarketFilterState original) {
        if (original == null) return null;
        MarketFilterState replica = new MarketFilterState();
        replica.searchText = original.searchText;
        replica.toDate = original.toDate;
        replica.fromDate = original.fromDate;
        replica.status = original.status;
        replica.market = original.market;
        replica.approval = original.approval;
        return replica;
    }

    public Calendar getFromDate() {
        return fromDate;
    }

    public void setFromDate(Calendar fromDate) {
        // Only a new reference triggers the notification; mutating the stored Calendar in place
        // goes unnoticed by bound views.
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

    public MarketLevelDTO getMarket() {
        return market;
    }

    public void setMarket(MarketLevelDTO market) {
        // A different MarketLevelDTO instance describing the same market still counts as a change
        // and notifies.
        if (this.market != market) {
            this.market = market;
            notifyPropertyChanged(32);
        }
    }

    public TagRecord getApproval() {
        return approval;
    }

    public void setApproval(TagRecord approval) {
        // Clearing the tag with null notifies once; a second null is ignored because the
        // references match.
        if(this.approval != approval) {
            this.approval = approval;
            notifyPropertyChanged(36);
        }
    }
}
