/*
 * Passes one doctor row record to observers. setResult uses postValue, so it may be called off the
 * main thread, and observers receive the value afterwards on the main thread.
 */
package app.doctor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.model2.DoctorRowRecord;

public class StatusViewModel extends ViewModel {

    private final MutableLiveData<DoctorRowRecord> result;

    public StatusViewModel() {
        result = new MutableLiveData<>();
    }

    public LiveData<DoctorRowRecord> getResult() {
        return result;
    }

    public void setResult(DoctorRowRecord result) {
        this.result.postValue(result);
    }
}
