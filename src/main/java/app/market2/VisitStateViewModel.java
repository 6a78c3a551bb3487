/*
 * Tracks a visit screen's state: saved and loading flags as LiveData for observers, plus the
 * current MarketSelection in a plain field read on demand.
 */
package app.market2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.filter.MarketSelection;

public class VisitStateViewModel extends ViewModel {
    private MutableLiveData<Boolean> saved = new MutableLiveData<>();
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private MarketSelection item;

    public VisitStateViewModel() {
        super();
    }

    public LiveData<Boolean> getSaved() {
        return saved;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public MarketSelection getItem() {
        return item;
    }

    /**
     * Both setters use postValue, so they can run off the main thread; observers get the value
     * later, and only the last of rapid posts.
     */
    public void setSaved(Boolean saved) {
        this.saved.postValue(saved);
    }

    public void setLoading(Boolean loading){
        this.loading.postValue(loading);
    }

    public void setItem(MarketSelection item) {
        this.item = item;
    }
}
