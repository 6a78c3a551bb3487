/*
 * Decides once, at construction, whether creating a doctor is allowed. It is allowed only when the
 * user holds the create-doctor permission and the auto-approve doctor setting is enabled. The
 * result is posted to an observable flag and never recomputed, so later changes to either source
 * are not reflected while this view model lives.
 */
package app.doctor;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.SettingsReader;
import app.beacon.PermissionChecks;

import app.domain.SettingKey;
import app.domain.Permission;

public class DoctorPermissionViewModel extends AndroidViewModel {

    private final MutableLiveData<Boolean> allowed = new MutableLiveData<>();
    private boolean canCreateDoctor;
    private boolean autoApproveEnabled;

    public DoctorPermissionViewModel(Application application) {
        super(application);
        this.loadCreatePermission(application.getApplicationContext());
        this.loadAutoApprove(application.getApplicationContext());
        // Both loads must run before this line, since it reads the two fields they set.
        allowed.postValue(canCreateDoctor && autoApproveEnabled);
    }

    private void loadAutoApprove(Context context) {
        this.autoApproveEnabled = SettingsReader.isEnabled(context, SettingKey.AUTO_APPROVE_DOCTOR);
    }

    private void loadCreatePermission(Context context) {
        this.canCreateDoctor = PermissionChecks.hasPermission(context, Permission.CREATE_DOCTOR);
    }

    public LiveData<Boolean> getAllowed() {
        return allowed;
    }
}
