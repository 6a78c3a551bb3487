/*
 * Holds state for the order product dialog: the VIEW_SAMPLE_STOCK permission flag read once at
 * construction, an int mode set by the dialog, and LiveData for the customer id and an update
 * status.
 */
package app.order.ui;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.PermissionChecks;

import app.domain.Permission;

public class VeldeTroViewModel extends AndroidViewModel {

    private boolean veldeTroEnabled;
    private MutableLiveData<Boolean> updateStatus = new MutableLiveData<>();
    private MutableLiveData<Long> customerId = new MutableLiveData<>();
    private int status;

    public VeldeTroViewModel(@NonNull Application application) {
        super(application);
        loadVeldeTroFlag(application.getApplicationContext());
    }

    private void loadVeldeTroFlag(Context context) {
        veldeTroEnabled = PermissionChecks.hasPermission(context, Permission.VIEW_SAMPLE_STOCK);
    }

    public LiveData<Boolean> getUpdateStatus() {
        return updateStatus;
    }

    public int getStatus() {
        return status;
    }

    public boolean isVeldeTroEnabled() {
        return veldeTroEnabled;
    }

    public void setCustomerId(Long customerId) {
        // setValue requires the main thread, unlike setUpdateStatus, which posts.
        this.customerId.setValue(customerId);
    }

    public void setUpdateStatus(Boolean status) {
        updateStatus.postValue(status);
    }

    /**
     * The dialog treats 0 and 1 as its two stock-loading modes; this value is a plain field, not
     * observable.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
