/*
 * Holds the outcome of an approval action as two separate boolean streams, success and failure,
 * together with the item the action applies to. Both outcome setters use postValue, so they may be
 * called off the main thread.
 */
package app.doctor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.filter.SelectableItem;

public class ApprovalViewModel extends ViewModel {

    private MutableLiveData<Boolean> success = new MutableLiveData<>();
    private MutableLiveData<Boolean> failure = new MutableLiveData<>();
    /**
     * Plain field, not observable, so observers are not told when it changes.
     */
    private SelectableItem request;

    public LiveData<Boolean> getSuccess() {
        return success;
    }

    public LiveData<Boolean> getFailure() {
        return failure;
    }

    public SelectableItem getRequest() {
        return this.request;
    }

    public void setSuccess(Boolean success) {
        this.success.postValue(success);
    }

    public void setFailure(Boolean failure) {
        this.failure.postValue(failure);
    }


    public void setRequest(SelectableItem request) {
        this.request = request;
    }
}
