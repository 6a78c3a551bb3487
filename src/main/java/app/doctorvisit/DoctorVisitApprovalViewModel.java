/*
 * Holds one doctor visit and decides whether the current user may approve it. The approve
 * permission and the promised-brand setting are read once, when the view model is constructed.
 * checkApprovalPermission then combines that permission, the rank policy applied to the visit's
 * user, and whether the visit is still undecided. It publishes the result through approvalStatus,
 * which observers read along with the visit held in doctorVisit.
 */
package app.doctorvisit;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.PermissionChecks;
import app.beacon.RankPolicy;
import app.beacon.SettingsReader;

import com.dalveno.generic.dto.DoctorVisitDTO;

import app.domain.Permission;
import app.domain.SettingKey;

public class DoctorVisitApprovalViewModel extends AndroidViewModel {
  private MutableLiveData<DoctorVisitDTO> doctorVisit = new MutableLiveData<>();
  private MutableLiveData<Boolean> approvalStatus = new MutableLiveData<>();
  /**
   * Captured only in the constructor, so a permission change takes effect only in a new instance.
   */
  private boolean approveVisitPermission;
  private boolean allowPromisedBrand;
  private boolean userAllowed;

  public DoctorVisitApprovalViewModel(Application application) {
    super(application);
    this.approveVisitPermission =
        PermissionChecks.hasPermission(
            application.getApplicationContext(), Permission.APPROVE_DOCTOR_VISIT);
    loadPromisedBrandFlag(application.getApplicationContext());
  }

  private void loadPromisedBrandFlag(Context context) {
    allowPromisedBrand =
        SettingsReader.readBoolean(context, SettingKey.DOCTOR_VISIT_ALLOW_PROMISED_BRAND);
  }

  public LiveData<DoctorVisitDTO> getDoctorVisit() {
    return doctorVisit;
  }

  public LiveData<Boolean> getApprovalStatus() {
    return approvalStatus;
  }

  public boolean isAllowPromisedBrand() {
    return allowPromisedBrand;
  }

  /**
   * The status is true only when all three conditions hold. A visit whose isApproved is false or
   * true counts as decided, so it yields false even with permission. The dto must not be null,
   * because getUser is called on it.
   */
  public void checkApprovalPermission(DoctorVisitDTO dto) {
    userAllowed =
        RankPolicy.isRankRestricted(
            getApplication().getApplicationContext(), dto.getUser());
    boolean status =
        this.approveVisitPermission && this.userAllowed && dto.getIsApproved() == null;
    setApprovalStatus(status);
  }

  public void setApprovalStatus(Boolean status) {
    // postValue may be called from any thread. Observers get the value later on the main thread,
    // and several quick calls may deliver only the last one.
    approvalStatus.postValue(status);
  }

  public void setDoctorVisit(DoctorVisitDTO dto) {
    // setValue updates observers at once and must be called on the main thread.
    doctorVisit.setValue(dto);
  }

  public void onTabSelected(int position) {}
}
