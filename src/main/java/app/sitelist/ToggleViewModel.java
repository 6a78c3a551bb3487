/*
 * Holds one Boolean flag as LiveData with no initial value; setFlag posts it, so it can be called
 * from any thread and observers get it on the main thread.
 */
package app.sitelist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ToggleViewModel extends ViewModel {
    private MutableLiveData<Boolean> flag = new MutableLiveData<>();

    public LiveData<Boolean> getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag.postValue(flag);
    }
}
