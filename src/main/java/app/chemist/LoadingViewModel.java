/*
 * Exposes a single loading flag; setLoading posts the value, so any thread may call it and
 * observers receive it on the main thread.
 */
package app.chemist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LoadingViewModel extends ViewModel {
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public void setLoading(Boolean value) {
        loading.postValue(value);
    }
}
