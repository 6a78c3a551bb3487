/*
 * Holds the prescription being viewed and derives whether the user may edit or approve it.
 * Permission flags are read once, in the constructor, from the application context.
 * applyPrescription combines them with the record's own flags: editing needs isApproved null and
 * canEdit true, and approving also needs the approve permission. Example: isApproved null, canEdit
 * true, canApprove true, permission missing gives edit true and approve false.
 */
package app.prescription;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.PermissionChecks;
import app.domain.Permission;
import app.util.CommonUtils;

import com.dalveno.generic.dto.PrescriptionDTO;

public class PrescriptionViewModel extends AndroidViewModel {

    // LiveDatas
    private final MutableLiveData<PrescriptionDTO> prescriptionLive;
    private final MutableLiveData<Boolean> canEditLive;
    private final MutableLiveData<Boolean> canApproveLive;

    /**
     * A plain field, not LiveData, so changes are not pushed to observers.
     */
    private int selectedPosition;
    private boolean canViewDepartment;
    private boolean canApprovePermitted;

    // constructors
    public PrescriptionViewModel(@NonNull Application application) {
        super(application);
        prescriptionLive = new MutableLiveData<>();
        canEditLive = new MutableLiveData<>();
        canApproveLive = new MutableLiveData<>();
        loadPermissions(application.getApplicationContext());
    }

    private void loadPermissions(Context context) {
        canViewDepartment = PermissionChecks.hasPermission(context, Permission.VIEW_INSTITUTE_DEPARTMENT);
        canApprovePermitted = PermissionChecks.hasPermission(context, Permission.APPROVE_PRESCRIPTION);
    }

    public LiveData<Boolean> getCanApprove() {
        return canApproveLive;
    }

    public LiveData<Boolean> getCanEdit() {
        return canEditLive;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public LiveData<PrescriptionDTO> getPrescription() {
        return prescriptionLive;
    }

    public boolean isCanViewDepartment() {
        return canViewDepartment;
    }

    public void applyPrescription(PrescriptionDTO value) {
        // A null prescription leaves both flags at their previous values.
        if (value != null) {
            // Any non-null isApproved, true or false, blocks editing.
            setCanEdit(value.getIsApproved() == null && CommonUtils.isTrue(value.getCanEdit()));
            setCanApprove(canApprovePermitted && CommonUtils.isTrue(value.getCanApprove()) &&
                    value.getIsApproved() == null);
        }
    }

    public void setCanApprove(Boolean value) {
        // postValue, so callable from any thread; observers see the value later on the main
        // thread.
        canApproveLive.postValue(value);
    }

    public void setCanEdit(Boolean value) {
        canEditLive.postValue(value);
    }

    public void setSelectedPosition(int id) {
        selectedPosition = id;
    }

    public void setPrescription(PrescriptionDTO prescription) {
        // setValue, unlike the flag setters, so this must be called on the main thread.
        prescriptionLive.setValue(prescription);
    }
}
