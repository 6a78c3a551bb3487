package app.filter;

import androidx.databinding.BaseObservable;

import app.model2.ClientRecord;
import app.model2.ReportRecord;
import app.model2.SiteRouteRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The chemist list's filter: approval status (an ApprovalStatus name), chemist type, market and
 * chosen sub segments. The filter dialog edits a copy and hands it back on apply.
 */
public class ChemistSelection extends BaseObservable implements Serializable {
    /**
     * An ApprovalStatus name, compared as a string.
     */
    private String approvalStatusName;
    private ClientRecord site;
    private ReportRecord market;
    private List<SiteRouteRecord> subSegments;

    /**
     * A new selection with the same values (the sub segment list copied); null for null.
     */
    public static ChemistSelection copyOf(ChemistSelection selection) {
        if (selection == null) {
            return null;
        }
        ChemistSelection copy = new ChemistSelection();
        copy.approvalStatusName = selection.approvalStatusName;
        // Site and market are shared references, not copies. Editing such a record in place shows
        // in both selections; only replacing it through a setter keeps them apart.
        copy.site = selection.site;
        copy.market = selection.market;
        // A new list, so adding or removing sub segments in the dialog's copy leaves the applied
        // filter unchanged. The records inside it are still shared.
        copy.subSegments = selection.subSegments == null ? null : new ArrayList<>(selection.subSegments);
        return copy;
    }

    public String getApprovalStatusName() {
        return approvalStatusName;
    }

    public void setApprovalStatusName(String approvalStatusName) {
        this.approvalStatusName = approvalStatusName;
    }

    /**
     * The chemist type.
     */
    public ClientRecord getSite() {
        return site;
    }

    public void setSite(ClientRecord site) {
        this.site = site;
    }

    public ReportRecord getMarket() {
        return market;
    }

    public void setMarket(ReportRecord market) {
        this.market = market;
    }

    public List<SiteRouteRecord> getSubSegments() {
        return subSegments;
    }

    public void setSubSegments(List<SiteRouteRecord> subSegments) {
        this.subSegments = subSegments;
    }
}
