/*
 * Shares loading and saving flags and the current leave filter selection between screens. The two
 * flags are LiveData set with postValue, so background work can update them. The selection is a
 * plain field that is not observable, so readers must fetch it with getSelection.
 */
package app.leave;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.filter.LeaveFilter;

public class StatusViewModel extends ViewModel {
    private MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private MutableLiveData<Boolean> savingState = new MutableLiveData<>();
    private LeaveFilter selection;

    public LiveData<Boolean> getSavingState() {
        return savingState;
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public LeaveFilter getSelection() {
        return selection;
    }

    public void setSavingState(Boolean savingState) {
        // postValue delivers on the main thread later; if several posts happen before delivery,
        // observers see only the last one.
        this.savingState.postValue(savingState);
    }

    public void setLoadingState(Boolean loadingState) {
        this.loadingState.postValue(loadingState);
    }

    public void setSelection(LeaveFilter selection) {
        this.selection = selection;
    }
}
