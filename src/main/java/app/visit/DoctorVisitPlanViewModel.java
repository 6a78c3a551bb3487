/*
 * Holds state for a doctor visit plan screen: the selected date, the loaded plans, a completed
 * flag, and whether creating visits and adding brands, samples and gifts are allowed. The create
 * permission and the three settings are read once in the constructor and published through
 * LiveData. createEnabled is derived from selectedDate, so picking another date re-evaluates it.
 */
package app.visit;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.beacon.PermissionChecks;
import app.beacon.SettingsReader;
import app.domain.Permission;
import app.domain.SettingKey;
import app.util.CommonUtils;
import app.util.DateUtils;

import com.dalveno.generic.dto.DoctorVisitPlanDTO;

import java.util.Calendar;
import java.util.List;

public class DoctorVisitPlanViewModel extends AndroidViewModel {

    /**
     * Captured in the constructor and compared with the selected date by isCreatable.
     */
    private Calendar today;
    private boolean canCreate;
    private MutableLiveData<Calendar> selectedDate = new MutableLiveData<>();
    private LiveData<Boolean> createEnabled;
    private MutableLiveData<List<DoctorVisitPlanDTO>> visitPlans;
    private MutableLiveData<Boolean> completed;
    private boolean brandPermitted;
    private boolean samplePermitted;
    private boolean giftPermitted;
    private MutableLiveData<Boolean> brandAllowed = new MutableLiveData<>();
    private MutableLiveData<Boolean> sampleAllowed = new MutableLiveData<>();
    private MutableLiveData<Boolean> giftAllowed = new MutableLiveData<>();

    public DoctorVisitPlanViewModel(Application application) {
        super(application);
        // The mapping re-runs whenever selectedDate changes while createEnabled is observed.
        this.createEnabled = Transformations.map(selectedDate, this::isCreatable);
        this.visitPlans = new MutableLiveData<>();
        this.completed = new MutableLiveData<>();
        readCreatePermission(application.getApplicationContext());
        readAllowFlags(application.getApplicationContext());
        // These three values are set only here, so they keep the settings as read at construction.
        this.brandAllowed.setValue(brandPermitted);
        this.giftAllowed.setValue(giftPermitted);
        this.sampleAllowed.setValue(samplePermitted);
        // Starts on the current day, so with the create permission createEnabled begins true.
        setSelectedDate(Calendar.getInstance());
        today = Calendar.getInstance();
        // Observers start with a null plan list and completed set to false.
        setVisitPlans(null);
        setCompleted(false);
    }

    private void readAllowFlags(Context context) {
        brandPermitted = SettingsReader.getBoolean(context, SettingKey.DOCTOR_VISIT_PLAN_ALLOW_BRAND);
        samplePermitted = SettingsReader.getBoolean(context, SettingKey.DOCTOR_VISIT_PLAN_ALLOW_SAMPLE);
        giftPermitted = SettingsReader.getBoolean(context, SettingKey.DOCTOR_VISIT_PLAN_ALLOW_GIFT);
    }

    private void readCreatePermission(Context context) {
        canCreate = PermissionChecks.hasPermission(context, Permission.CREATE_DOCTOR_VISIT);
    }

    private Boolean isCreatable(Calendar selectedDate) {
        // With the permission, a selected date on the same day as today (as DateUtils.isSameDay
        // judges it) gives true; yesterday gives false.
        return canCreate && DateUtils.isSameDay(selectedDate, today);
    }

    public void addVisitPlans(List<DoctorVisitPlanDTO> visitPlans) {
        // Joins the new page onto the list currently held in the LiveData.
        setVisitPlans(CommonUtils.concatLists(this.visitPlans.getValue(), visitPlans));
    }

    public LiveData<Calendar> getSelectedDate() {
        return selectedDate;
    }

    public LiveData<List<DoctorVisitPlanDTO>> getVisitPlans() {
        return visitPlans;
    }

    public LiveData<Boolean> getCompleted() {
        return completed;
    }

    public LiveData<Boolean> getCreateEnabled() {
        return createEnabled;
    }

    public LiveData<Boolean> getGiftAllowed() {
        return giftAllowed;
    }

    public LiveData<Boolean> getBrandAllowed() {
        return brandAllowed;
    }

    public LiveData<Boolean> getSampleAllowed() {
        return sampleAllowed;
    }

    public void clearVisitPlans() {
        // Clears to null, not an empty list, so observers must handle null.
        setVisitPlans(null);
    }

    public void setSelectedDate(Calendar selectedDate) {
        this.selectedDate.setValue(selectedDate);
    }

    public void setVisitPlans(List<DoctorVisitPlanDTO> visitPlans) {
        // setValue must run on the main thread and updates getValue at once, which the next
        // addVisitPlans call reads; setCompleted uses postValue instead.
        this.visitPlans.setValue(visitPlans);
    }

    public void setCompleted(Boolean completed) {
        this.completed.postValue(completed);
    }
}
