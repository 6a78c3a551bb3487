/*
 * Activity-shared state for the sample stock list filter: the chosen category, an applied flag and
 * a loading flag. The category is a plain field read directly, while the two flags are LiveData
 * that may be posted from any thread.
 */
package veldetro;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.filter.TextModel;

@SuppressWarnings("deprecation")
public class VeldeTroFilterSelectionViewModel extends ViewModel {

    /**
     * A plain field, so changes to it are not announced; VeldeTroListFilterFragment sets it just
     * before posting applied.
     */
    private TextModel selected;
    private final MutableLiveData<Boolean> applied = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public VeldeTroFilterSelectionViewModel() {
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }


    public LiveData<Boolean> getApplied() {
        return applied;
    }

    public TextModel getSelected() {
        return selected;
    }

    public void setLoading(Boolean loading) {
        // Posted, so observers see the value on the main thread after the current work ends.
        this.loading.postValue(loading);
    }


    public void setApplied(Boolean applied) {
        this.applied.postValue(applied);
    }

    public void setSelected(TextModel selected) {
        this.selected = selected;
    }
}
