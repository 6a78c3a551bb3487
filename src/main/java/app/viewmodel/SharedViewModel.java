package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped flag that other screens set to ask the dashboard to open its attendance date
 * picker.
 */
public class SharedViewModel extends ViewModel {
    /**
     * Starts false. A true value stays set and is delivered again to new observers until it is set
     * false.
     */
    private final MutableLiveData<Boolean> flag = new MutableLiveData<>(false);

    public LiveData<Boolean> getFlag() {
        return flag;
    }

    public void setFlag(boolean value) {
        flag.setValue(value);
    }
}
