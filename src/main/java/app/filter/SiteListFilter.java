package app.filter;

import androidx.databinding.BaseObservable;

import app.model2.ReportRecord;
import app.model2.RuleEntryRecord;
import app.model2.RuleRefRecord;

/**
 * The site list's filter: approval status name, site type, owner type and market.
 */
public class SiteListFilter extends BaseObservable {
    private String approvalStatus;
    private RuleEntryRecord siteType;
    private RuleRefRecord ownerType;
    private ReportRecord market;

    /**
     * Copy of the given filter, so the filter sheet edits stay local until applied. Null in, null
     * out.
     */
    public static SiteListFilter copyOf(SiteListFilter original) {
        if (original == null) return null;
        SiteListFilter copy = new SiteListFilter();
        // Shallow copy: the copy shares the site type, owner type and market objects with the
        // original.
        copy.approvalStatus = original.approvalStatus;
        copy.siteType = original.siteType;
        copy.ownerType = original.ownerType;
        copy.market = original.market;
        return copy;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        // None of these setters notify, so views bound to this object do not refresh on a change.
        this.approvalStatus = approvalStatus;
    }

    public RuleEntryRecord getSiteType() {
        return siteType;
    }

    public void setSiteType(RuleEntryRecord siteType) {
        this.siteType = siteType;
    }

    public RuleRefRecord getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(RuleRefRecord ownerType) {
        this.ownerType = ownerType;
    }

    public ReportRecord getMarket() {
        return market;
    }

    public void setMarket(ReportRecord market) {
        this.market = market;
    }
}
