package app.filter;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dalveno.generic.dto.MarketDTO;

import java.util.List;

import app.model2.SiteRouteRecord;

/**
 * The doctor list's filter: an approval status (ApprovalStatus name), a doctor category
 * (customerId), a market, the chosen sub-segment per segment and whether only top doctors are
 * shown (checked). Observable, so the filter sheet's check box follows checked.
 */
public class SelectableItem extends BaseObservable {
    private String status;
    private Long customerId;
    private MarketDTO market;
    private List<SiteRouteRecord> siteRouteList;
    private boolean checked;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        // Only setChecked notifies. Changing status, category, market or sub-segments leaves bound
        // views as they are until they are rebound.
        this.status = status;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public MarketDTO getMarket() {
        return market;
    }

    public void setMarket(MarketDTO market) {
        this.market = market;
    }

    public List<SiteRouteRecord> getSiteRouteList() {
        return siteRouteList;
    }

    public void setSiteRouteList(List<SiteRouteRecord> siteRouteList) {
        // The list is stored as given, so later changes to that list show through here.
        this.siteRouteList = siteRouteList;
    }

    @Bindable
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // 83 is the generated BR id of "checked"
        notifyPropertyChanged(83);
    }
}
