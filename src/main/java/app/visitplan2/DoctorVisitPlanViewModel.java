/*
 * Holds the state of a month view of doctor visit plans: the selected date, the loaded plans, the
 * day list built from them, and button and option flags the screen observes. Permissions and
 * setting flags are read once in the constructor, so later changes only show in a new instance.
 * After plans are set or merged, the caller runs buildCalendarDays to turn them into per-day
 * schedules and button states, and updateStatus to set the locked or unlocked text; neither runs
 * by itself when visitPlans changes. The mode set through setMode decides which days are kept and
 * which buttons can turn on.
 */
package app.visitplan2;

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

import app.model.DoctorVisitSchedule;

import app.model2.DoctorRowRecord;

import app.repository.DoctorListRepository;

import app.util.CommonUtils;
import app.util.DateUtils;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class DoctorVisitPlanViewModel extends AndroidViewModel {

    /**
     * Stored and returned for the screen; nothing in this class reads it.
     */
    private Long filterId;
    private LiveData<List<DoctorRowRecord>> doctors;
    private Long selectedId;
    private MutableLiveData<Boolean> addEnabled;
    private MutableLiveData<Boolean> approveEnabled;
    private MutableLiveData<Boolean> approveAllEnabled;
    /**
     * Recomputed from mode on each buildCalendarDays run and only read there.
     */
    private boolean editable = true;
    /**
     * Modes 0 and 2 keep every day of the month and allow adding; only mode 2 can turn the approve
     * buttons on; any other value keeps only days with visits.
     */
    private int mode = 0;

    /**
     * Copied from settings at construction and pushed once into the matching LiveData fields.
     */
    private boolean allowBrand;
    private boolean allowGift;
    private boolean allowSample;
    private boolean allowPpm;

    private boolean canManage;
    private boolean canApprove;

    private MutableLiveData<Boolean> busy;
    private MutableLiveData<List<DoctorVisitPlanDTO>> visitPlans;
    private MutableLiveData<List<DoctorVisitSchedule>> calendarDays;
    private MutableLiveData<Calendar> selectedDate;
    private MutableLiveData<Boolean> brandAllowed;
    private MutableLiveData<Boolean> giftAllowed;
    private MutableLiveData<Boolean> sampleAllowed;
    private MutableLiveData<Boolean> ppmAllowed;
    private MutableLiveData<Boolean> canSubmit;
    private MutableLiveData<String> statusText;

    /**
     * True when the selected date falls in the current month or later, recomputed by
     * Transformations.map when selectedDate changes while the result has an active observer.
     */
    private LiveData<Boolean> dateSelectable;

    public DoctorVisitPlanViewModel(Application application) {
        super(application);
        // Every MutableLiveData is created before the permission and settings reads, so no getter
        // returns null.
        selectedDate = new MutableLiveData<>();
        addEnabled = new MutableLiveData<>();
        approveEnabled = new MutableLiveData<>();
        approveAllEnabled = new MutableLiveData<>();
        brandAllowed = new MutableLiveData<>();
        giftAllowed = new MutableLiveData<>();
        sampleAllowed = new MutableLiveData<>();
        ppmAllowed = new MutableLiveData<>();
        canSubmit = new MutableLiveData<>();
        calendarDays = new MutableLiveData<>();
        visitPlans = new MutableLiveData<>();
        statusText = new MutableLiveData<>();
        busy = new MutableLiveData<>();
        // permission
        loadPermissions(application.getApplicationContext());
        // load settings
        loadAllowFlags(application.getApplicationContext());
        // set options
        brandAllowed.setValue(allowBrand);
        sampleAllowed.setValue(allowSample);
        ppmAllowed.setValue(allowPpm);
        giftAllowed.setValue(allowGift);
        // Starts at the current moment, so the first buildCalendarDays covers this month.
        selectedDate.setValue(Calendar.getInstance());
        // postValue delivers null later on the main thread rather than now; the value is null
        // right after construction either way.
        visitPlans.postValue(null);
        // date selectable is a transformation based on selectedDate
        dateSelectable = Transformations.map(selectedDate, DoctorVisitPlanViewModel::isTodayOrLater);
        // load doctors
        DoctorListRepository repository = DoctorListRepository.getInstance(
                ((DalveNoApplication) application).getDatabase());
        // The cast requires the Application to be a DalveNoApplication; the doctor list comes
        // straight from the repository as LiveData.
        doctors = repository.getAllDoctors();
    }

    private void loadPermissions(Context context) {
        // permissions
        canManage = PermissionChecks.hasPermission(context, Permission.MANAGE_DOCTOR_VISIT_PLAN);
        canApprove = PermissionChecks.hasPermission(context, Permission.APPROVE_DOCTOR_VISIT_PLAN);
    }

    /**
     * Compares at day level: any time today counts as not past, yesterday at 23:59 counts as past,
     * and null counts as past.
     */
    private boolean isNotPast(Calendar date) {
        return date != null
                && DateUtils.startOfDay(date).compareTo(DateUtils.startOfDay(Calendar.getInstance())) >= 0;
    }

    /**
     * Compares month starts, so any day of the current month returns true, earlier days included;
     * with today the 20th, the 3rd of this month gives true and the last day of last month gives
     * false. Null gives false.
     */
    private static Boolean isTodayOrLater(Calendar date) {
        if (date != null) {
            Calendar today = DateUtils.startOfMonth(Calendar.getInstance());
            Calendar targetDate = DateUtils.startOfMonth(date);
            return targetDate.compareTo(today) >= 0;
        } else {
            return false;
        }
    }

    private void loadAllowFlags(Context context) {
        allowBrand = SettingsReader.readBoolean(context, SettingKey.DOCTOR_VISIT_PLAN_ALLOW_BRAND);
        allowSample = SettingsReader.readBoolean(context, SettingKey.DOCTOR_VISIT_PLAN_ALLOW_SAMPLE);
        allowGift = SettingsReader.readBoolean(context, SettingKey.DOCTOR_VISIT_PLAN_ALLOW_GIFT);
        allowPpm = SettingsReader.readBoolean(context, SettingKey.DOCTOR_VISIT_PLAN_ALLOW_PPM);
        SettingsReader.readBoolean(context, SettingKey.ALLOW_ALL_BRANDS_TO_BE_PROMOTED);
    }

    /**
     * Reports unlocked when at least one plan dated today or later is not approved, with false and
     * null both counting as not approved. A null or empty list, or plans that are all past or
     * approved, reports locked.
     */
    public void updateStatus(Context context) {
        // status
        boolean status = false;
        List<DoctorVisitPlanDTO> plans = visitPlans.getValue();
        if (CommonUtils.isNotEmpty(plans)) {
            for (DoctorVisitPlanDTO plan : plans) {
                if (plan != null) {
                    Calendar date = DateUtils.parseDate(plan.getScheduleDate());
                    if (isNotPast(date) && CommonUtils.isNotTrue(plan.getIsApproved())) {
                        status = true;
                        break;
                    }
                }
            }
        }
        String result = status ? context.getResources().getString(R.string.common_unlocked)
                : context.getResources().getString(R.string.common_locked);
        setStatusText(result);
    }

    public void buildCalendarDays() {
        List<DoctorVisitSchedule> days = new ArrayList<>();
        // build days
        Calendar cal = (selectedDate.getValue() != null) ? (Calendar) selectedDate.getValue().clone() : Calendar.getInstance();
        // getActualMaximum gives the real length of the month, e.g. 29 for February in a leap
        // year, so the list holds one entry per day.
        int days_in_month = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        for(int i=1; i<=days_in_month; i++) {
            cal.set(Calendar.DAY_OF_MONTH, i);
            DoctorVisitSchedule day = new DoctorVisitSchedule(cal);
            days.add(day);
        }
        // set days according to visits
        boolean hasPlans = false;
        Boolean approved = null;
        List<DoctorVisitPlanDTO> plans = visitPlans.getValue();
        if (CommonUtils.isNotEmpty(plans)) {
            for (DoctorVisitPlanDTO plan : plans) {
                if (plan != null) {
                    // Ends as the isApproved value of the last non-null plan in list order, null
                    // included, and only that value decides approveAllEnabled.
                    approved = plan.getIsApproved();
                    Calendar scheduleDate = DateUtils.parseIsoDate(plan.getScheduleDate());
                    if (scheduleDate != null) {
                        // Plans are placed by day of month alone: a plan on the 15th lands at
                        // index 14. A day beyond the list, such as the 31st while a 30-day month
                        // is built, throws here and is logged by the catch, skipping that plan.
                        int index = scheduleDate.get(Calendar.DAY_OF_MONTH) - 1;
                        try {
                            DoctorVisitSchedule day = days.get(index);
                            List<DoctorVisitPlanDTO> visits = day.getVisits();
                            visits.add(plan);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            // Set whenever the list is non-empty, whether or not any plan was placed.
            hasPlans = true;
        }
        // editable
        editable = (mode == 0 || mode == 2);
        // Outside modes 0 and 2 only days with visits remain; the iterator's remove is used
        // because removing inside a for-each loop would throw ConcurrentModificationException.
        if (!editable) {
            Iterator<DoctorVisitSchedule> iterator = days.iterator();
            while (iterator.hasNext()) {
                DoctorVisitSchedule day = iterator.next();
                if (day != null && CommonUtils.isEmpty(day.getVisits())) {
                    iterator.remove();
                }
            }
        }
        // set done or not done
        if (CommonUtils.isNotEmpty(days)) {
            for (DoctorVisitSchedule day : days) {
                // A day is done when it is today or later and has visits. The schedules are new on
                // each build and done is only set to true, so past days stay not done, and
                // CalendarDayAdapter only lets done days be selected.
                boolean done = (isNotPast(day.getDate())) && CommonUtils.isNotEmpty(day.getVisits());
                if (done) {
                    day.setDone(true);
                }
            }
        }
        // update button states
        setAddEnabled((mode == 0 || mode == 2) && canManage);
        boolean isApprovalTime = (mode == 2);
        setApproveEnabled(canApprove && isApprovalTime && hasPlans);
        setApproveAllEnabled(canApprove && isApprovalTime && CommonUtils.isTrue(approved));
        setCanSubmit(canApprove && isApprovalTime && hasPlans);
        // postValue delivers the days later on the main thread, whereas the button flags above
        // were set at once, so observers can see the buttons change before the days.
        calendarDays.postValue(days);
    }

    /**
     * Only clears the plans; calendarDays keeps its old list until buildCalendarDays runs again.
     */
    public void clearVisitPlans() {
        setVisitPlans(null);
    }

    public void setSelectedDate(Calendar selectedDate) {
        this.selectedDate.setValue(selectedDate);
    }

    public void setApproveEnabled(Boolean approveEnabled) {
        this.approveEnabled.setValue(approveEnabled);
    }

    public void setAddEnabled(Boolean addEnabled) {
        this.addEnabled.setValue(addEnabled);
    }

    public void setApproveAllEnabled(Boolean approveAllEnabled) {
        this.approveAllEnabled.setValue(approveAllEnabled);
    }

    public void setFilterId(Long filterId) {
        this.filterId = filterId;
    }

    /**
     * LiveData.setValue must be called on the main thread, as with the other setters here that use
     * it.
     */
    public void setVisitPlans(List<DoctorVisitPlanDTO> visitPlans) {
        this.visitPlans.setValue(visitPlans);
    }

    public void setBusy(Boolean busy) {
        this.busy.setValue(busy);
    }

    public void setCanSubmit(Boolean canSubmit) {
        this.canSubmit.setValue(canSubmit);
    }

    public void setStatusText(String statusText) {
        this.statusText.setValue(statusText);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSelectedId(Long selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Publishes the current plans followed by the given ones through concatLists; calendar days
     * are not rebuilt until buildCalendarDays runs.
     */
    public void mergeVisitPlans(List<DoctorVisitPlanDTO> visitPlans) {
        setVisitPlans(CommonUtils.concatLists(this.visitPlans.getValue(), visitPlans));
    }

    /**
     * Returned as mutable so a view can write the date directly, which also drives dateSelectable.
     */
    public MutableLiveData<Calendar> getSelectedDate() {
        return selectedDate;
    }

    public LiveData<Boolean> getApproveEnabled() {
        return approveEnabled;
    }

    public LiveData<Boolean> getAddEnabled() {
        return addEnabled;
    }

    public Long getFilterId() {
        return filterId;
    }

    public LiveData<List<DoctorRowRecord>> getDoctors() {
        return doctors;
    }

    public LiveData<List<DoctorVisitPlanDTO>> getVisitPlans() {
        return visitPlans;
    }

    public LiveData<Boolean> getBusy() {
        return busy;
    }

    public LiveData<Boolean> getDateSelectable() {
        return dateSelectable;
    }

    public LiveData<List<DoctorVisitSchedule>> getCalendarDays() {
        return calendarDays;
    }

    public LiveData<Boolean> getCanSubmit() {
        return canSubmit;
    }

    public LiveData<Boolean> getGiftAllowed() {
        return giftAllowed;
    }

    public LiveData<Boolean> getPpmAllowed() {
        return ppmAllowed;
    }

    public LiveData<Boolean> getBrandAllowed() {
        return brandAllowed;
    }

    public LiveData<Boolean> getSampleAllowed() {
        return sampleAllowed;
    }

    public MutableLiveData<String> getStatusText() {
        return statusText;
    }

    public int getMode() {
        return mode;
    }

    public Long getSelectedId() {
        return selectedId;
    }

}
