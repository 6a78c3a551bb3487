package app.converter;

import java.util.Calendar;

/**
 * Room type converter: a Calendar is stored as epoch milliseconds, and a NULL column reads back
 * as a null Calendar.
 */
public class DateConverter {

    public static Long toTimestamp(Calendar calendar) {
        return calendar == null ? null : calendar.getTimeInMillis();
    }

    public static Calendar toCalendar(Long timestamp) {
        if (timestamp == null) {
            return null;
        }
        // The read-back Calendar takes the device's current time zone. Only the instant is stored.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar;
    }
}
