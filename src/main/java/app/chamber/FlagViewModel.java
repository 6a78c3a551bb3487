/*
 * Holds one Boolean flag as LiveData; setFlag uses postValue, so it can be called from any thread
 * and delivers on the main thread.
 */
package app.chamber;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FlagViewModel extends ViewModel {
    private MutableLiveData<Boolean> flag = new MutableLiveData<>();

    public LiveData<Boolean> getFlag() {
        return this.flag;
    }

    public void setFlag(Boolean flag) {
        this.flag.postValue(flag);
    }
}
