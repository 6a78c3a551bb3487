/*
 * Holds state for the attendance screen: permission and image-requirement flags read once at
 * construction, current date and time text, the user label, location and form fields set by the
 * screen, and the shift list from the repository. updateCheckState combines a chosen shift with
 * the attendance list to decide whether check-in or check-out is offered, publishing the result
 * through two LiveData flags. saveAttendance stores records and refreshes the label.
 * setAttendanceList must be called before updateCheckState for any record to count.
 */
package attendance;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.beacon.AttendanceStorage;
import app.beacon.PermissionChecks;
import app.beacon.SettingsReader;
import app.domain.AttendanceType;
import app.domain.Permission;
import app.domain.SettingKey;
import app.model2.TrackingRecord;
import app.repository.ShiftRepository;
import app.util.CommonUtils;
import app.util.DateUtils;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.IxvoTixDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AttendanceViewModel extends AndroidViewModel {

    /**
     * Read once from settings in the constructor; later settings changes are not picked up.
     */
    private boolean imageRequiredIn;
    private boolean imageRequiredOut;
    /**
     * Permission flags, also fixed at construction.
     */
    private boolean submitAllowed;
    private boolean viewAllowed;
    private MutableLiveData<String> dateText = new MutableLiveData<>();
    private MutableLiveData<String> yearText = new MutableLiveData<>();
    private MutableLiveData<String> timeText = new MutableLiveData<>();
    private MutableLiveData<String> dayText = new MutableLiveData<>();
    private MutableLiveData<String> userLabel = new MutableLiveData<>();
    private MutableLiveData<Boolean> busy = new MutableLiveData<>();
    /**
     * Set with setValue, so setAttendanceList must run on the main thread; updateCheckState reads
     * it.
     */
    private MutableLiveData<List<UserAttendanceDTO>> attendanceList = new MutableLiveData<>();

    /**
     * Both start false and are recomputed only by updateCheckState.
     */
    private MutableLiveData<Boolean> canCheckIn = new MutableLiveData<>();
    private MutableLiveData<Boolean> canCheckOut = new MutableLiveData<>();

    private Double latitude;
    private Double longitude;
    /**
     * Captured once by initDate; the date and time texts are not refreshed afterwards.
     */
    private Calendar today;
    private IxvoTixDTO shift;
    private String attendanceType;
    private String remark;
    private String city;
    private String region;

    private UserAttendanceDTO attendance = new UserAttendanceDTO();

    /**
     * While its value is still null, updateCheckState finds no shift.
     */
    private LiveData<List<TrackingRecord>> shiftList;

    public AttendanceViewModel(Application application) {
        super(application);
        loadPermissions(application.getApplicationContext());
        loadImageRequirements(application.getApplicationContext());
        initDate();
        loadUserLabel(application.getApplicationContext());
        // The application must be the app's own Application subclass that provides getDatabase, or
        // the cast throws.
        shiftList = ShiftRepository.getInstance(((DalveNoApplication) application).getDatabase()).getAll();

        // These three use postValue, so their initial false values arrive on a later main-thread
        // pass rather than immediately.
        busy.postValue(false);
        canCheckIn.postValue(false);
        canCheckOut.postValue(false);
    }

    private void initDate() {
        today = Calendar.getInstance();
        // setValue is only allowed on the main thread, so the view model must be created there.
        // The text is the month name from DateUtils followed by the day number.
        dateText.setValue(String.format("%s %s", DateUtils.formatMonthName(today), today.get(Calendar.DAY_OF_MONTH)));
        // Locale.US keeps the year in ASCII digits whatever the device locale.
        yearText.setValue(String.format(Locale.US, "%d", today.get(Calendar.YEAR)));

        // Twelve-hour hour:minute, with the AM/PM marker going into dayText.
        timeText.setValue(String.format("%s:%s", DateUtils.formatHour12(today), DateUtils.formatMinute(today)));
        dayText.setValue(String.format("%s", DateUtils.formatAmPm(today)));
    }

    private void loadUserLabel(Context context) {
        // Uses postValue, so saveAttendance may call this from any thread.
        userLabel.postValue(AttendanceStorage.getUserLabel(context));
    }

    private void loadImageRequirements(Context context) {
        this.imageRequiredIn = SettingsReader.getBoolean(context, SettingKey.IMAGE_REQUIRED_FOR_ATTENDANCE_IN);
        this.imageRequiredOut = SettingsReader.getBoolean(context, SettingKey.IMAGE_REQUIRED_FOR_ATTENDANCE_OUT);
    }

    private void loadPermissions(Context context) {
        submitAllowed = PermissionChecks.hasPermission(context, Permission.SUBMIT_ATTENDANCE);
        viewAllowed = PermissionChecks.hasPermission(context, Permission.VIEW_ATTENDANCE);
    }


    public LiveData<List<TrackingRecord>> getShiftList() {
        return shiftList;
    }

    public IxvoTixDTO getShift() {
        return shift;
    }

    public void setShift(IxvoTixDTO shift) {
        this.shift = shift;
    }

    public String getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public MutableLiveData<String> getDateText() {
        return dateText;
    }

    public MutableLiveData<String> getYearText() {
        return yearText;
    }

    public MutableLiveData<String> getTimeText() {
        return timeText;
    }

    public MutableLiveData<String> getDayText() {
        return dayText;
    }

    public MutableLiveData<String> getUserLabel() {
        return userLabel;
    }

    public UserAttendanceDTO getAttendance() {
        return attendance;
    }

    public void setAttendance(UserAttendanceDTO attendance) {
        this.attendance = attendance;
    }

    public void setBusy(boolean isBusy) {
        // postValue lets background callbacks set the busy flag.
        busy.postValue(isBusy);
    }

    public LiveData<Boolean> getBusy() {
        return busy;
    }

    public void setAttendanceList(List<UserAttendanceDTO> attendanceList) {
        this.attendanceList.setValue(attendanceList);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * position indexes the repository shift list; attendance records are matched to that shift by
     * comparing each record's shift id with the tracking record's device id.
     */
    public void updateCheckState(int position) {
        TrackingRecord shift = null;
        if (shiftList.getValue() != null) {
            try {
                // An out-of-range position is caught and logged, leaving shift null, which gives
                // the same result as having no records.
                shift = shiftList.getValue().get(position);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        List<UserAttendanceDTO> list = attendanceList.getValue();
        boolean checkIn = false;
        boolean checkOut = false;
        // Only records that are non-null, pass isNotFalse on their approval flag and belong to the
        // selected shift count; their type is compared to the IN and OUT names ignoring case.
        if (shift != null && CommonUtils.isNotEmpty(list)) {
            for (UserAttendanceDTO a : list) {
                if (
                        a != null
                                && CommonUtils.isNotFalse(a.getIsApproved())
                                && a.getShift() != null
                                && CommonUtils.equalsLong(a.getShift().getId(), shift.getDeviceId())
                ) {
                    if (CommonUtils.equalsStringIgnoreCase(AttendanceType.IN.getName(), a.getAttendanceType())) {
                        checkIn = true;
                    } else if (CommonUtils.equalsStringIgnoreCase(AttendanceType.OUT.getName(), a.getAttendanceType())) {
                        checkOut = true;
                    }
                }
            }
        }
        // Special case. If both checkIn and checkOut is false, allow checkIn
        if (!checkIn && !checkOut) checkIn = true;
        // Special case. If checkIn is true and checkOut is false, allow checkOut
        else if (checkIn && !checkOut) {
            // Worked cases: no matching records gives check-in only; an approved IN alone gives
            // check-out only; IN and OUT together gives neither.
            checkIn = false;
            checkOut = true;
        }
        // Once checked out, neither is allowed
        else {
            // Also reached by an OUT with no IN, so that shift offers neither action.
            checkIn = false;
            checkOut = false;
        }
        // postValue lets this run off the main thread; observers get both values on a later
        // main-thread pass.
        this.canCheckIn.postValue(checkIn);
        this.canCheckOut.postValue(checkOut);
    }

    public LiveData<Boolean> getCanCheckIn() {
        return canCheckIn;
    }

    public LiveData<Boolean> getCanCheckOut() {
        return canCheckOut;
    }

    public boolean isImageRequiredIn() {
        return imageRequiredIn;
    }

    public boolean isImageRequiredOut() {
        return imageRequiredOut;
    }

    public boolean isSubmitAllowed() {
        return submitAllowed;
    }

    public boolean isViewAllowed() {
        return viewAllowed;
    }

    public void saveAttendance(List<UserAttendanceDTO> attendanceList) {
        // The records are written first and the label is then reloaded from the same storage
        // class, so userLabel reflects what was just saved.
        AttendanceStorage.saveAttendances(getApplication().getApplicationContext(), attendanceList);
        loadUserLabel(getApplication().getApplicationContext());
    }
}
