/*
 * Lets the filter dialog and the screen that opened it exchange a report filter within one
 * activity. The filter is a plain field, while apply and reset are posted LiveData triggers; the
 * dialog sets the filter before posting apply, so observers read the new value.
 */
package attendance;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.filter.ReportFilter;

public class SharedFilterViewModel extends androidx.lifecycle.ViewModel {

    private MutableLiveData<Boolean> applyTrigger = new MutableLiveData<>();
    private MutableLiveData<Boolean> resetTrigger = new MutableLiveData<>();

    /**
     * Not LiveData, so changing it alone notifies no one; a trigger has to follow.
     */
    private ReportFilter filter;

    public LiveData<Boolean> getResetTrigger() {
        return resetTrigger;
    }

    public LiveData<Boolean> getApplyTrigger() {
        return applyTrigger;
    }

    public ReportFilter getFilter() {
        return filter;
    }

    public void setResetTrigger(Boolean trigger) {
        // postValue, so observers receive triggers on the main thread after the current task
        // finishes.
        this.resetTrigger.postValue(trigger);
    }

    public void setApplyTrigger(Boolean trigger) {
        this.applyTrigger.postValue(trigger);
    }

    public void setFilter(ReportFilter filter) {
        this.filter = filter;
    }
}
