package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.filter.FilterPeriod;

/**
 * Activity-scoped state of the visit screens: the filter applied from the filter sheet, and the
 * flag that a visit was saved and the list needs reloading.
 */
public class VisitSharedViewModel extends ViewModel {
    /**
     * A plain field, not observed: set it before setFilterApplied so observers reading getFilter
     * get the new filter.
     */
    private FilterPeriod filter;
    private final MutableLiveData<Boolean> filterApplied = new MutableLiveData<>();
    private final MutableLiveData<Boolean> refreshNeeded = new MutableLiveData<>();

    public FilterPeriod getFilter() {
        return filter;
    }

    public void setFilter(FilterPeriod filter) {
        this.filter = filter;
    }

    public LiveData<Boolean> getFilterApplied() {
        return filterApplied;
    }

    public void setFilterApplied(boolean applied) {
        filterApplied.setValue(applied);
    }

    public LiveData<Boolean> getRefreshNeeded() {
        return refreshNeeded;
    }

    /**
     * LiveData keeps the last value, so a newly attached observer receives true again until it is
     * set back to false.
     */
    public void setRefreshNeeded(boolean needed) {
        refreshNeeded.setValue(needed);
    }
}
