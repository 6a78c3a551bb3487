/*
 * Shared state for a month view of plans. It holds the selected date, a flat list of plans built
 * up across responses, and the extra data, summary and flags sent by the server.
 * updateFromResponse appends the received plans and copies the flags. buildCalendarDays then puts
 * the plans into one bucket per day of the selected month and works out whether manage, approve
 * and reset are enabled. Permissions are read once in the constructor. dateInFuture follows
 * selectedDate. Values set through postValue appear only after the main thread handles them, so a
 * read right after such a set still sees the old value.
 */
package daldeno;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.beacon.PermissionChecks;
import app.domain.Permission;
import app.model.ZaltaRoSchedule;
import app.util.CommonUtils;
import app.util.DateUtils;

import com.dalveno.generic.dto.ZaltaRoDTO;
import com.dalveno.generic.response.ZaltaRoListOthers;
import com.dalveno.generic.response.ZaltaRoListResponseData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ZaltaRoListViewModel extends AndroidViewModel {

    /**
     * Read once from PermissionChecks when the view model is created. They are not refreshed
     * later.
     */
    private boolean canManage;
    private boolean canApprove;
    private boolean canReset;

    /**
     * Outputs of buildCalendarDays. They are posted, so observers see them on the main thread.
     */
    private final MutableLiveData<Boolean> manageEnabled = new MutableLiveData<>();
    private final MutableLiveData<Boolean> approveEnabled = new MutableLiveData<>();
    private final MutableLiveData<Boolean> resetEnabled = new MutableLiveData<>();

    private MutableLiveData<List<ZaltaRoDTO>> zaltaRoList = new MutableLiveData<>();
    private MutableLiveData<Calendar> selectedDate = new MutableLiveData<>();
    private MutableLiveData<List<ZaltaRoSchedule>> calendarDays = new MutableLiveData<>();
    private MutableLiveData<Map<String, String>> summary = new MutableLiveData<>();

    /**
     * Server-side flags copied from the response's others. buildCalendarDays ANDs them with the
     * local permissions.
     */
    private final MutableLiveData<Boolean> canEdit = new MutableLiveData<>();
    private final MutableLiveData<Boolean> canApproveLive = new MutableLiveData<>();

    private final MutableLiveData<ZaltaRoListOthers> others = new MutableLiveData<>();

    private final MutableLiveData<Boolean> hasTourPlans = new MutableLiveData<>();

    private MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    private LiveData<Boolean> dateInFuture;

    private Long selectedId;
    /**
     * Read only by buildCalendarDays. Approve and reset need it to equal 3.
     */
    private int status = 0;

    public ZaltaRoListViewModel(Application application) {
        super(application);
        // The mapped value is recomputed whenever selectedDate changes while observed. Today at
        // any hour counts as in the future; yesterday does not.
        dateInFuture = Transformations.map(selectedDate, ZaltaRoListViewModel::isFutureDate);
        loadPermissions(application.getApplicationContext());
    }

    private static Boolean isFutureDate(Calendar date) {
        boolean result = false;
        if (date != null) {
            Calendar now = DateUtils.startOfDay(Calendar.getInstance());
            result = DateUtils.startOfDay(date).compareTo(now) >= 0;
        }
        return result;
    }

    private void loadPermissions(Context context) {
        this.canManage = PermissionChecks.hasPermission(context, Permission.MANAGE_TOUR_PLAN);
        this.canApprove = PermissionChecks.hasPermission(context, Permission.APPROVE_TOUR_PLAN);
        this.canReset = PermissionChecks.hasPermission(context, Permission.RESET_TOUR_PLAN_STATUS);
    }

    public void setManageEnabled(Boolean manageEnabled) {
        this.manageEnabled.postValue(manageEnabled);
    }

    public void setResetEnabled(Boolean resetEnabled) {
        this.resetEnabled.postValue(resetEnabled);
    }

    /**
     * A non-null response appends its content. If its others is null, the method returns early and
     * leaves others, summary, canEdit and the approve flag as they were. A null response clears
     * the list, others and summary, sets canEdit false and the approve flag null.
     */
    public void updateFromResponse(ZaltaRoListResponseData response) {
        Boolean canApproveValue = null;
        if (response != null) {
            appendTourPlans(response.getContent());
            ZaltaRoListOthers others = response.getOthers();
            if (others == null) return;
            setOthers(others);
            setSummary(others.getSummary());
            setCanEdit(others.getCanEdit());
            canApproveValue = others.getCanApprove();
        } else {
            setZaltaRoList(null);
            setOthers(null);
            setSummary(null);
            setCanEdit(false);
        }
        setCanApprove(canApproveValue);
    }

    public void setLoading(Boolean isLoading) {
        this.isLoading.postValue(isLoading);
    }

    public void setHasTourPlans(Boolean hasTourPlans) {
        this.hasTourPlans.setValue(hasTourPlans);
    }

    /**
     * Posted, so it may be called from a background thread. getValue keeps returning the old list
     * until the post is handled.
     */
    public void setZaltaRoList(List<ZaltaRoDTO> zaltaRoList) {
        this.zaltaRoList.postValue(zaltaRoList);
    }

    public void setOthers(ZaltaRoListOthers others) {
        // setValue: it must be called on the main thread.
        this.others.setValue(others);
    }

    public void setCanApprove(Boolean canApprove) {
        this.canApproveLive.setValue(canApprove);
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit.setValue(canEdit);
    }

    public void setSummary(Map<String, String> summary) {
        this.summary.postValue(summary);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSelectedId(Long selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * New plans are added after the ones already held, never in their place. Loading another month
     * without clear() first mixes both months.
     */
    public void appendTourPlans(List<ZaltaRoDTO> tourPlans) {
        List<ZaltaRoDTO> oldTourPlans = zaltaRoList.getValue();
        List<ZaltaRoDTO> newTourPlans = CommonUtils.concatLists(oldTourPlans, tourPlans);
        setZaltaRoList(newTourPlans);
    }

    public LiveData<Calendar> getSelectedDate() {
        return selectedDate;
    }

    public LiveData<Boolean> getApproveEnabled() {
        return approveEnabled;
    }

    public LiveData<Boolean> getManageEnabled() {
        return manageEnabled;
    }

    public LiveData<Boolean> getResetEnabled() {
        return resetEnabled;
    }

    public LiveData<Boolean> getLoading() {
        return isLoading;
    }

    public LiveData<Boolean> getDateInFuture() {
        return dateInFuture;
    }

    public LiveData<List<ZaltaRoSchedule>> getCalendarDays() {
        return calendarDays;
    }

    public LiveData<Boolean> getHasTourPlans() {
        return hasTourPlans;
    }

    public LiveData<List<ZaltaRoDTO>> getZaltaRoList() {
        return zaltaRoList;
    }

    public LiveData<ZaltaRoListOthers> getOthers() {
        return others;
    }

    public LiveData<Map<String, String>> getSummary() {
        return summary;
    }

    public Long getSelectedId() {
        return selectedId;
    }

    public void buildCalendarDays() {
        List<ZaltaRoSchedule> days = new ArrayList<>();
        // The clone lets the day loop below change its calendar without touching the stored
        // selected date.
        Calendar calendar = selectedDate.getValue() != null ? (Calendar) selectedDate.getValue().clone() : Calendar.getInstance();
        // A 30-day month gives 30 buckets, indexed 0 to 29.
        int maximumDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // prepare days
        boolean hasTourPlans = false;
        boolean statusValid = status == 3;
        Boolean isApproved = null;
        for (int i = 1; i <= maximumDays; i++) {
            calendar.set(Calendar.DAY_OF_MONTH, i);
            ZaltaRoSchedule day = new ZaltaRoSchedule(calendar);
            days.add(day);
        }
        List<ZaltaRoDTO> plans = zaltaRoList.getValue();
        if (CommonUtils.isNotEmpty(plans)) {
            hasTourPlans = true;
            for (ZaltaRoDTO plan : plans) {
                if (plan == null) continue;
                // isApproved ends as the value of the last non-null plan in the list, which itself
                // may be null.
                isApproved = plan.getIsApproved();
                Calendar date = DateUtils.parseIsoDate(plan.getTourDate());
                if (date != null) {
                    // Only the day of month picks the bucket. A plan dated the 15th goes to index
                    // 14.
                    int day = date.get(Calendar.DAY_OF_MONTH);
                    int dayIndex = day - 1;
                    // A day past the month's end throws IndexOutOfBoundsException. The stack trace
                    // is printed and that plan is left out of the calendar.
                    try {
                        days.get(dayIndex).getPlans().add(plan);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        setHasTourPlans(hasTourPlans);
        // Manage needs both the local permission and the server's canEdit to be true.
        Boolean manageEnabled = canManage && CommonUtils.isTrue(canEdit.getValue());
        setManageEnabled(manageEnabled);
        // Approve needs the permission, status 3, at least one plan and the server's approve flag.
        // The default status of 0 always gives false.
        Boolean approveEnabled = canApprove && statusValid && hasTourPlans && CommonUtils.isTrue(canApproveLive.getValue());
        setApproveEnabledValue(approveEnabled);
        // Reset also needs status 3 and plans, and the last plan must carry a non-null approval
        // value.
        Boolean resetEnabled = canReset && statusValid && hasTourPlans && isApproved != null;
        setResetEnabled(resetEnabled);
        calendarDays.postValue(days);
    }

    /**
     * Goes through the null-response path: the list is emptied, canEdit becomes false and the
     * approve flag becomes null.
     */
    public void clear() {
        updateFromResponse(null);
    }

    public void setSelectedDate(Calendar selectedDate) {
        this.selectedDate.setValue(selectedDate);
    }

    public void setApproveEnabledValue(Boolean approveEnabledValue) {
        this.approveEnabled.postValue(approveEnabledValue);
    }
}
