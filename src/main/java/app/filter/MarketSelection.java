package app.filter;

import androidx.databinding.BaseObservable;

import app.model2.ReportRecord;

/**
 * The market chosen in the market list's filter sheet.
 */
public class MarketSelection extends BaseObservable {
    private ReportRecord market;

    /**
     * Copy of the given selection, so the filter sheet edits stay local until applied. Null in,
     * an empty selection out.
     */
    public static MarketSelection from(MarketSelection original) {
        MarketSelection copy = new MarketSelection();
        if (original != null) copy.market = original.market;
        return copy;
    }

    public ReportRecord getMarket() {
        return market;
    }

    public void setMarket(ReportRecord market) {
        // No notification is sent, so a view already bound to this object does not refresh when
        // the market changes.
        this.market = market;
    }
}
