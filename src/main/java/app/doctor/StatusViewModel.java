package app.doctor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.model2.ContactRecord2;

/**
 * Carries a single contact result from the screen that produces it to the screen that observes it.
 */
public class StatusViewModel extends ViewModel {

    private final MutableLiveData<ContactRecord2> result;

    public StatusViewModel() {
        result = new MutableLiveData<>();
    }

    public LiveData<ContactRecord2> getResult() {
        return result;
    }

    public void setResult(ContactRecord2 result) {
        this.result.postValue(result);
    }
}
