/*
 * Reads and writes attendance values as preference strings through PreferenceUtils, each under its
 * own fixed key. saveAttendances and saveAttendance build the comma-joined record that
 * hasSubmittedToday and getUserLabel split apart again, so the field order written in
 * saveAttendance is the order both readers rely on. A key never written reads as null, and the
 * record readers then answer false or null.
 */
package app.beacon;

import android.content.Context;

import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.PreferenceUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.UserAttendanceDTO;

import java.util.Calendar;
import java.util.List;

/**
 * Keeps the user's last attendance record in the preferences as one comma-separated value:
 * time in epoch milliseconds, attendance type, shift name and approval text.
 */
public class AttendanceStorage {
    private static final String KEY_LAST_ATTENDANCE = "PREF_LAST_ATTENDANCE";
    private static final String KEY_IMAGE_PATH = "PREF_IMAGE_PATH";
    private static final String KEY_DRAFT = "PREF_ATTENDANCE_DRAFT";
    private static final String KEY_SUBMIT_TIME = "PREF_ATTENDANCE_SUBMIT_TIME";

    public static void saveAttendance(Context context, long timeMillis, String attendanceType,
                                      String shiftName, String approvalText) {
        // Each field goes through %s, so a null type or shift is written as the text null; for
        // example 5000, IN, null and OK give "5000,IN,null,OK".
        saveLastAttendance(context, String.format("%s,%s,%s,%s", timeMillis, attendanceType, shiftName, approvalText));
    }

    public static void saveLastAttendance(Context context, String value) {
        PreferenceUtils.putString(context, KEY_LAST_ATTENDANCE, value);
    }

    /**
     * Keeps the first record of the list, the same one the dashboard keeps after a date pick.
     */
    public static void saveAttendances(Context context, List<UserAttendanceDTO> attendances) {
        // A null or empty list, or a null first entry, writes nothing and leaves the previous
        // record in place.
        if (!CommonUtils.isNotEmpty(attendances) || attendances.get(0) == null) return;
        UserAttendanceDTO dto = attendances.get(0);
        String shiftName = dto.getShift() == null ? null : dto.getShift().getName();
        saveAttendance(context,
                DateUtils.toMillis(DateUtils.parseIsoDateTime(dto.getAttendanceTime())),
                dto.getAttendanceType(), shiftName,
                UiHelper.getApprovalText(context, dto.getIsApproved()));
    }

    public static String getLastAttendance(Context context) {
        return PreferenceUtils.getString(context, KEY_LAST_ATTENDANCE, null);
    }

    /**
     * True when the stored record's time falls on today's date.
     */
    public static boolean hasSubmittedToday(Context context) {
        String lastAttendance = getLastAttendance(context);
        if (lastAttendance == null) return false;
        long lastTime;
        try {
            // Only the leading time field is parsed, and a record whose first field isn't a whole
            // number reads as not submitted rather than throwing.
            lastTime = Long.parseLong(lastAttendance.split(",")[0]);
        } catch (NumberFormatException e) {
            return false;
        }
        return DateUtils.isSameDay(Calendar.getInstance(), DateUtils.calendarFromMillis(lastTime));
    }

    /**
     * The path of the photo file a camera capture writes, kept so the result handler finds it
     * after the screen is recreated.
     */
    public static void saveImagePath(Context context, String imagePath) {
        // Overwrites any earlier path; getImagePath returns null until one has been saved.
        PreferenceUtils.putString(context, KEY_IMAGE_PATH, imagePath);
    }

    public static String getImagePath(Context context) {
        return PreferenceUtils.getString(context, KEY_IMAGE_PATH, null);
    }

    /**
     * The check-in form's attendance as JSON, kept while the selfie or note dialog is open.
     */
    public static void saveDraft(Context context, String json) {
        PreferenceUtils.putString(context, KEY_DRAFT, json);
    }

    public static String loadDraft(Context context) {
        return PreferenceUtils.getString(context, KEY_DRAFT, null);
    }

    public static void saveSubmitTime(Context context, String timeMillis) {
        PreferenceUtils.putString(context, KEY_SUBMIT_TIME, timeMillis);
    }

    /**
     * The stored record as one line: type, time, shift and approval text; null when none is stored.
     */
    public static String getUserLabel(Context context) {
        String lastAttendance = getLastAttendance(context);
        if (lastAttendance == null) return null;
        // Limit -1 keeps trailing empty fields, so "5000,IN,," still splits into four parts and
        // passes the length check below.
        String[] parts = lastAttendance.split(",", -1);
        if (parts.length < 4) return null;
        String time;
        try {
            time = DateUtils.formatFullDateTime(DateUtils.calendarFromMillis(Long.parseLong(parts[0])));
        } catch (NumberFormatException e) {
            return null;
        }
        // For "5000,IN,Day,OK" this gives IN, then the formatted time, then (Day), then OK,
        // separated by single spaces.
        return String.format("%s %s (%s) %s", parts[1], time, parts[2], parts[3]);
    }
}
