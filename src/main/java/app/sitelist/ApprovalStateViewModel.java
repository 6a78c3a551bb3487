/*
 * Holds a filter choice and two Boolean flags in one view model, so screens that share its scope
 * can pass results between them. The dialog code stores a SiteListFilter here and then raises the
 * approved flag for observers of that flag.
 */
package app.sitelist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.filter.SiteListFilter;

public class ApprovalStateViewModel extends ViewModel {
    /**
     * Starts with no value, so observers get nothing until a setter posts one.
     */
    private MutableLiveData<Boolean> waiting = new MutableLiveData<>();
    private MutableLiveData<Boolean> approved = new MutableLiveData<>();
    /**
     * A plain field with no notification: readers must fetch it after being told of a change, such
     * as through the approved flag.
     */
    private SiteListFilter selectedSite;

    public LiveData<Boolean> getWaiting() {
        return waiting;
    }

    public LiveData<Boolean> getApproved() {
        return approved;
    }

    public SiteListFilter getSelectedSite() {
        return selectedSite;
    }

    public void setWaiting(Boolean state) {
        // postValue can be called from any thread and delivers on the main thread later, so a
        // getValue right after this call may still return the old value.
        this.waiting.postValue(state);
    }

    public void setApproved(Boolean state) {
        this.approved.postValue(state);
    }

    public void setSelectedSite(SiteListFilter selectedSite) {
        this.selectedSite = selectedSite;
    }
}
