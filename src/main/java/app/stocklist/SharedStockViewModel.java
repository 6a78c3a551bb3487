package app.stocklist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.filter.StockFilter;

/**
 * Activity-wide state shared by the stock list and its filter dialog: the chosen filter and the
 * request to load the list again.
 */
public class SharedStockViewModel extends ViewModel {
    /**
     * Stays null until the filter dialog applies a choice. With null the dialog preselects All.
     */
    private StockFilter filter;
    /**
     * Starts false. Setting true asks observers of the stock list to load again.
     */
    private final MutableLiveData<Boolean> refreshRequested = new MutableLiveData<>(false);

    public StockFilter getFilter() {
        return filter;
    }

    public void setFilter(StockFilter filter) {
        this.filter = filter;
    }

    public LiveData<Boolean> getRefreshRequested() {
        return refreshRequested;
    }

    public void setRefreshRequested(boolean requested) {
        refreshRequested.setValue(requested);
    }
}
