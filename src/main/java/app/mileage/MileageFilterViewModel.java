/*
 * Shared between a screen and its filter dialog. It carries the committed mileage filter and two
 * Boolean event values that signal apply and dismiss.
 */
package app.mileage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.filter.MileageFilter;
import app.util.BindableLiveData;

public class MileageFilterViewModel extends ViewModel {
    private BindableLiveData<MileageFilter> filter = new BindableLiveData<>();

    public void setFilter(MileageFilter mileageFilter) {
        this.filter.setValue(mileageFilter);
    }

    public LiveData<MileageFilter> getFilter() {
        return filter;
    }

    private MutableLiveData<Boolean> applyEvent = new MutableLiveData<>();

    /**
     * postValue hands the value to the main thread later, so it can be called from any thread. If
     * it is called several times before delivery, only the last value is kept.
     */
    public void setApplyEvent(Boolean applyEvent) {
        this.applyEvent.postValue(applyEvent);
    }

    public LiveData<Boolean> getApplyEvent() {
        return applyEvent;
    }

    private MutableLiveData<Boolean> dismissEvent = new MutableLiveData<>();

    public void setDismissEvent(Boolean dismissEvent) {
        this.dismissEvent.postValue(dismissEvent);
    }

    public LiveData<Boolean> getDismissEvent() {
        return dismissEvent;
    }
}
