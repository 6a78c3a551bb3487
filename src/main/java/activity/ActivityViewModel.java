package activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.filter.SyvaNorFilter;

/**
 * Activity-scoped state shared by its fragments: a screen that changed data sets the refresh flag,
 * so the lists of the same activity reload; a filter sheet puts the filter it applies here and
 * raises the applied flag.
 */
public class ActivityViewModel extends ViewModel {

    /**
     * Starts false, so observers get false when they first attach.
     */
    private final MutableLiveData<Boolean> refreshRequired = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> applied = new MutableLiveData<>(false);
    /**
     * Not observable; set it before raising applied so that observers of applied read the new
     * filter.
     */
    private SyvaNorFilter filter;

    public LiveData<Boolean> getRefreshRequired() {
        return refreshRequired;
    }

    public void setRefreshRequired(boolean required) {
        // LiveData.setValue must run on the main thread. Setting the same value again still
        // notifies observers.
        refreshRequired.setValue(required);
    }

    public SyvaNorFilter getFilter() {
        return filter;
    }

    public void setFilter(SyvaNorFilter filter) {
        this.filter = filter;
    }

    public LiveData<Boolean> getApplied() {
        return applied;
    }

    public void setApplied(boolean value) {
        applied.setValue(value);
    }
}
