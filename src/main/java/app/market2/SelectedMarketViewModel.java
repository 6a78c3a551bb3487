/*
 * Holds one ReportRecord as the selected market in a plain field; setting it notifies no one, so
 * readers must call the getter.
 */
package app.market2;

import androidx.lifecycle.ViewModel;

import app.model2.ReportRecord;

public class SelectedMarketViewModel extends ViewModel {
    private ReportRecord selectedMarket;

    public SelectedMarketViewModel() {}

    public ReportRecord getSelectedMarket() {
        return selectedMarket;
    }

    public void setSelectedMarket(ReportRecord report) {
        this.selectedMarket = report;
    }
}
