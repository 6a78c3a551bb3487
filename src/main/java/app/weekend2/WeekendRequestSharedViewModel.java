/*
 * Carries the filter dialog's result to the activity's other screens: the dialog gets it from the
 * activity scope, stores the chosen filter and posts an applied signal.
 */
package app.weekend2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.filter.WeekendFilter;

public class WeekendRequestSharedViewModel extends ViewModel {
    private final MutableLiveData<Boolean> appliedSignal = new MutableLiveData<>();
    private final MutableLiveData<Boolean> clearedSignal = new MutableLiveData<>();

    /**
     * A plain field, not LiveData, so readers must fetch it when they react to a signal. The
     * dialog also reads it when it opens.
     */
    private WeekendFilter selectedFilter;

    public LiveData<Boolean> getClearedSignal() {
        return clearedSignal;
    }

    public LiveData<Boolean> getAppliedSignal() {
        return appliedSignal;
    }

    public WeekendFilter getSelectedFilter() {
        return selectedFilter;
    }

    public void setClearedSignal(Boolean cleared) {
        this.clearedSignal.postValue(cleared);
    }

    public void setAppliedSignal(Boolean applied) {
        this.appliedSignal.postValue(applied);
    }

    public void setSelectedFilter(WeekendFilter selectedFilter) {
        this.selectedFilter = selectedFilter;
    }
}
