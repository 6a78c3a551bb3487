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

    public static void saveAttendance(Context context, long timeMillis, String attendanceType,
                                      String shiftName, String approvalText) {
        saveLastAttendance(context, String.format("%s,%s,%s,%s", timeMillis, attendanceType, shiftName, approvalText));
    }

    public static void saveLastAttendance(Context context, String value) {
        PreferenceUtils.putString(context, KEY_LAST_ATTENDANCE, value);
    }

    /**
     * Keeps the first record of the list, the same one the dashboard keeps after a date pick.
     */
    public static void saveAttendances(Context context, List<UserAttendanceDTO> attendances) {
        if (!CommonUtils.isNotEmpty(attendances) || attendances.get(0) == null) return;
        UserAttendanceDTO dto = attendances.get(0);
        String shiftName = dto.getShift() == null ? null : dto.getShift().getName();
        saveAttendance(context,
                DateUtils.toMillis(DateUtils.parseIsoDateTime(dto.getAttendanceTime())),
                dto.getAttendanceType(), shiftName,
                UiHelper.getApprovalText(context, dto.getIsApproved()));
    }

    public static String getLastAttendance(Context context) {
        return PreferenceUtils.getString2(context, KEY_LAST_ATTENDANCE, null);
    }

    /**
     * True when the stored record's time falls on today's date.
     */
    public static boolean hasSubmittedToday(Context context) {
        String lastAttendance = getLastAttendance(context);
        if (lastAttendance == null) return false;
        long lastTime;
        try {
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
        PreferenceUtils.putString(context, KEY_IMAGE_PATH, imagePath);
    }

    public static String getImagePath(Context context) {
        return PreferenceUtils.getString2(context, KEY_IMAGE_PATH, null);
    }
}
