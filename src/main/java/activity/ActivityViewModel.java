package activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped state shared by its fragments: a screen that changed data sets the refresh flag,
 * so the lists of the same activity reload.
 */
public class ActivityViewModel extends ViewModel {

    private final MutableLiveData<Boolean> refreshRequired = new MutableLiveData<>(false);

    public LiveData<Boolean> getRefreshRequired() {
        return refreshRequired;
    }

    public void setRefreshRequired(boolean required) {
        refreshRequired.setValue(required);
    }
}
