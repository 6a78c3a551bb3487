package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date helpers shared by the list filters, forms and bindings.
 * The server takes and sends dates as "yyyy-MM-dd" and date-times as "yyyy-MM-dd HH:mm:ss"
 * (parsing also accepts the ISO form with 'T'); screens show dates as "dd MMM yyyy".
 * Every helper answers null for a null or unreadable input; the Calendar helpers return a copy
 * and leave their argument unchanged.
 */
public class DateUtils {

    private static final String ISO_DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * Longest patterns come first, so a full date-time is not cut short by a shorter pattern that
     * also fits.
     */
    private static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd HH:mm", ISO_DATE};
    private static final String LONG_DATE = "dd MMM yyyy";
    private static final String FULL_DATE = "dd MMMM yyyy";
    private static final String FULL_DATE_TIME = "dd MMM yyyy hh:mm a";
    private static final String TIME_12 = "hh:mm a";

    private static String format(Calendar calendar, String pattern) {
        if (calendar == null) {
            return null;
        }
        // Locale.US keeps month names, AM/PM and digits the same on every device. The calendar's
        // own zone makes the printed fields match its fields.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /**
     * Reads the longest pattern that fits; a date-only text gives midnight. Trailing text the
     * patterns don't cover (zone, fraction) is ignored.
     */
    private static Calendar parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String value = text.trim();
        for (String pattern : PARSE_PATTERNS) {
            // Length is counted without the quote marks, so "yyyy-MM-dd'T'HH:mm:ss" needs 19
            // characters. Texts shorter than a pattern skip it.
            if (value.length() < pattern.replace("'", "").length()) {
                continue;
            }
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Strict parsing makes a month of 13 or a day of 32 fail instead of rolling over.
            format.setLenient(false);
            try {
                Calendar calendar = Calendar.getInstance();
                // Only the first pattern-length characters are parsed, in the device's default
                // zone. Any zone suffix in the text is not applied.
                calendar.setTime(format.parse(value.substring(0, pattern.replace("'", "").length())));
                return calendar;
            } catch (ParseException | IndexOutOfBoundsException e) {
                // try the next pattern
            }
        }
        // Null is returned when no pattern fits.
        return null;
    }

    private static Calendar copy(Calendar calendar) {
        // Cloning lets the range helpers change fields without touching the caller's Calendar.
        return calendar == null ? null : (Calendar) calendar.clone();
    }

    // ---- server formats

    public static String formatIsoDate(Calendar calendar) {
        return format(calendar, ISO_DATE);
    }

    public static String formatDateTime(Calendar calendar) {
        return format(calendar, DATE_TIME);
    }

    public static String formatStartOfDay(Calendar calendar) {
        // Gives the day at "00:00:00". The end-of-day form gives "23:59:59", because DATE_TIME
        // drops the 999 milliseconds.
        return formatDateTime(startOfDay(calendar));
    }

    public static String formatEndOfDay(Calendar calendar) {
        return formatDateTime(endOfDay(calendar));
    }

    public static Calendar parseDate(String text) {
        return parse(text);
    }

    public static Calendar parseIsoDate(String text) {
        return parse(text);
    }

    public static Calendar parseDateTime(String text) {
        return parse(text);
    }

    public static Calendar parseIsoDateTime(String text) {
        return parse(text);
    }

    public static Calendar toCalendar(String text) {
        return parse(text);
    }

    // ---- display formats

    public static String formatLongDate(Calendar calendar) {
        return format(calendar, LONG_DATE);
    }

    public static String formatDisplayDate(Calendar calendar) {
        return format(calendar, LONG_DATE);
    }

    public static String formatFullDate(Calendar calendar) {
        return format(calendar, FULL_DATE);
    }

    public static String formatFullDateTime(Calendar calendar) {
        return format(calendar, FULL_DATE_TIME);
    }

    public static String formatMonthYear(Calendar calendar) {
        return format(calendar, "MMMM yyyy");
    }

    public static String formatMonthName(Calendar calendar) {
        return format(calendar, "MMM");
    }

    public static String getDayOfMonth(Calendar calendar) {
        return format(calendar, "dd");
    }

    public static String getDayOfWeekLong(Calendar calendar) {
        return format(calendar, "EEEE");
    }

    public static String getDayOfWeekShort(Calendar calendar) {
        return format(calendar, "EEE");
    }

    public static String formatTime12(Calendar calendar) {
        return format(calendar, TIME_12);
    }

    public static String formatTimeOnly(Calendar calendar) {
        return format(calendar, TIME_12);
    }

    public static String formatHour12(Calendar calendar) {
        // 12-hour clock, 01 to 12. Midnight and noon both show "12".
        return format(calendar, "hh");
    }

    public static String formatMinute(Calendar calendar) {
        return format(calendar, "mm");
    }

    public static String formatAmPm(Calendar calendar) {
        return format(calendar, "a");
    }

    public static String formatNowForFileName() {
        // 24-hour, fixed-width digits only, so the names sort in time order.
        return format(Calendar.getInstance(), "yyyyMMdd_HHmmss");
    }

    /** A server date ("yyyy-MM-dd") shown as a display date. */
    public static String reformatDate(String text) {
        // Any text that parse accepts works here, including date-times. The time part is dropped.
        return formatLongDate(parse(text));
    }

    public static String formatDate(String text) {
        return reformatDate(text);
    }

    public static String toDisplayDate(String text) {
        return reformatDate(text);
    }

    /** A server date-time shown as a display date-time. */
    public static String reformatDateTime(String text) {
        return formatFullDateTime(parse(text));
    }

    /** Epoch milliseconds held in a string, shown as a display date-time. */
    public static String formatMillisString(String millis) {
        try {
            // Null or non-numeric text gives null. The time is shown in the device's default zone.
            return formatFullDateTime(calendarFromMillis(Long.parseLong(millis.trim())));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    // ---- conversions and ranges

    public static Calendar calendarFromMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static Long toMillis(Calendar calendar) {
        return calendar == null ? null : calendar.getTimeInMillis();
    }

    public static Calendar clearTime(Calendar calendar) {
        return startOfDay(calendar);
    }

    public static Calendar startOfDay(Calendar calendar) {
        Calendar result = copy(calendar);
        if (result != null) {
            result.set(Calendar.HOUR_OF_DAY, 0);
            result.set(Calendar.MINUTE, 0);
            result.set(Calendar.SECOND, 0);
            result.set(Calendar.MILLISECOND, 0);
        }
        return result;
    }

    public static Calendar endOfDay(Calendar calendar) {
        Calendar result = copy(calendar);
        if (result != null) {
            result.set(Calendar.HOUR_OF_DAY, 23);
            result.set(Calendar.MINUTE, 59);
            result.set(Calendar.SECOND, 59);
            result.set(Calendar.MILLISECOND, 999);
        }
        return result;
    }

    /** First day of the month, at the start of the day. */
    public static Calendar startOfMonth(Calendar calendar) {
        Calendar result = startOfDay(calendar);
        if (result != null) {
            result.set(Calendar.DAY_OF_MONTH, 1);
        }
        return result;
    }

    /** Last day of the month, at the end of the day. */
    public static Calendar endOfMonth(Calendar calendar) {
        Calendar result = endOfDay(calendar);
        if (result != null) {
            // The day is set after the time, using the real length of that month: 28, 29, 30 or
            // 31.
            result.set(Calendar.DAY_OF_MONTH, result.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        return result;
    }

    public static Calendar addOneDay(Calendar calendar) {
        Calendar result = copy(calendar);
        if (result != null) {
            // Adding a day rolls over the month and year, so the last day of a month becomes the
            // first of the next.
            result.add(Calendar.DAY_OF_MONTH, 1);
        }
        return result;
    }

    public static boolean isSameDay(Calendar first, Calendar second) {
        // Compares year and day of year, each in its own calendar's zone.
        return first != null && second != null
                && first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /** True for a day before today; null (no date) is not before today. */
    public static boolean isBeforeToday(Calendar calendar) {
        // Both sides are cut to midnight, so any time today counts as not before today.
        return calendar != null
                && startOfDay(calendar).before(startOfDay(Calendar.getInstance()));
    }

    /**
     * Calendar days from the first date to the second, both counted (the same day gives 1), as a
     * leave's day count; 0 when either is missing or the second is earlier.
     */
    public static Integer daysBetween(Calendar from, Calendar to) {
        if (from == null || to == null) {
            // Missing dates give 0, not null.
            return 0;
        }
        Calendar start = startOfDay(from);
        Calendar end = startOfDay(to);
        if (end.before(start)) {
            return 0;
        }
        long days = 0;
        // Counting by stepping whole days, not dividing milliseconds, still counts a 23- or
        // 25-hour daylight-saving day as one. Monday to Wednesday steps twice and gives 3.
        while (start.before(end)) {
            start.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        return (int) days + 1;
    }
}
