package payment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.filter.DateRangeState;

/**
 * Activity-wide state shared by the payment list and its filter sheet: the filter, and the
 * requests to load the list again (refresh, or a filter applied or cleared).
 */
public class PaymentSharedViewModel extends ViewModel {
    /**
     * A plain field, not LiveData: setting it notifies nobody, so the list reloads only through
     * refresh or clear.
     */
    private DateRangeState filter;
    /**
     * Both flags start false; setValue notifies observers even when the new value equals the old
     * one.
     */
    private final MutableLiveData<Boolean> refresh = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> clear = new MutableLiveData<>(false);

    public DateRangeState getFilter() {
        return filter;
    }

    public void setFilter(DateRangeState filter) {
        this.filter = filter;
    }

    public LiveData<Boolean> getRefresh() {
        return refresh;
    }

    public void setRefresh(boolean value) {
        refresh.setValue(value);
    }

    /** A filter applied in the sheet loads the list again, as a refresh does. */
    public void setApplied(boolean value) {
        setRefresh(value);
    }

    public LiveData<Boolean> getClear() {
        return clear;
    }

    public void setClear(boolean value) {
        clear.setValue(value);
    }
}
