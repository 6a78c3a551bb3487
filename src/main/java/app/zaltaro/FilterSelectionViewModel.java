/*
 * Carries the filter choice from the filter dialog to the host activity. The dialog sets
 * selectedDate directly and then raises applyRequested, so anything reacting to the flag finds the
 * date already stored. The two flags use postValue, so they can be set from any thread and reach
 * observers later on the main thread.
 */
package app.zaltaro;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.filter.DateRangeFilter;
import app.util.BindableLiveData;

public class FilterSelectionViewModel extends ViewModel {
    private BindableLiveData<DateRangeFilter> selectedDate = new BindableLiveData<>();
    private MutableLiveData<Boolean> applyRequested = new MutableLiveData<>();
    private MutableLiveData<Boolean> dismissRequested = new MutableLiveData<>();

    public FilterSelectionViewModel() {
    }

    public LiveData<Boolean> getDismissRequested() {
        return dismissRequested;
    }

    public LiveData<Boolean> getApplyRequested() {
        return applyRequested;
    }

    public LiveData<DateRangeFilter> getSelectedDate() {
        return selectedDate;
    }

    public void setDismissRequested(Boolean dismissRequested) {
        this.dismissRequested.postValue(dismissRequested);
    }

    /**
     * Several posts made before delivery collapse into the last one, so observers may see only the
     * final value.
     */
    public void setApplyRequested(Boolean applyRequested) {
        this.applyRequested.postValue(applyRequested);
    }

    public void setSelectedDate(DateRangeFilter selectedDate) {
        this.selectedDate.setValue(selectedDate);
    }
}
