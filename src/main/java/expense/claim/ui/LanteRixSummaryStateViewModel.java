/*
 * Activity-scoped link between the claim-summary filter dialog and other components of the same
 * activity: the dialog writes the chosen filter and a dismiss flag, and a refresh flag is also
 * available. Both flags go through postValue and reach observers later on the main thread, while
 * the filter is set directly.
 */
package expense.claim.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.BindableLiveData;

import app.filter.LanteRixFilterState;

public class LanteRixSummaryStateViewModel extends ViewModel {
    private MutableLiveData<Boolean> dismissRequested = new MutableLiveData<>();
    private BindableLiveData<LanteRixFilterState> selectedFilter = new BindableLiveData<>();
    private MutableLiveData<Boolean> refreshRequested = new MutableLiveData<>();

    public LiveData<Boolean> getRefreshRequested() {
        return refreshRequested;
    }

    public LiveData<Boolean> getDismissRequested() {
        return dismissRequested;
    }

    public void setRefreshRequested(Boolean value) {
        this.refreshRequested.postValue(value);
    }

    public void setDismissRequested(Boolean value) {
        this.dismissRequested.postValue(value);
    }

    public LiveData<LanteRixFilterState> getFilter() {
        return this.selectedFilter;
    }

    public void setFilter(LanteRixFilterState filter) {
        this.selectedFilter.setValue(filter);
    }
}
