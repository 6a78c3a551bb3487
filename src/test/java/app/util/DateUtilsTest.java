/*
 * Pins down DateUtils' parsing, formatting and range helpers with fixed dates, so a change in a
 * pattern or in time handling shows up here. The tests round-trip server strings into display
 * forms, check that null or unreadable input gives null or a neutral value instead of throwing,
 * and check month and day bounds, day comparisons and inclusive day counts.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/** The date rules the forms, lists and list filters rest on. */
public class DateUtilsTest {

    @Test
    public void serverDatesAndDateTimesRoundTripAndShowForReading() {
        // 2024 is a leap year, so 29 February must parse and format back unchanged.
        assertEquals("2024-02-29", DateUtils.formatIsoDate(DateUtils.parseDate("2024-02-29")));
        assertEquals("2024-02-05 14:30:15", DateUtils.formatDateTime(DateUtils.parseDateTime("2024-02-05 14:30:15")));
        // the ISO form with 'T' (and a fraction) reads as the same moment
        assertEquals("2024-02-05 14:30:15", DateUtils.formatDateTime(DateUtils.parseIsoDateTime("2024-02-05T14:30:15.250")));
        assertEquals("05 Feb 2024", DateUtils.reformatDate("2024-02-05"));
        // 14:30 shows as 02:30 PM, and the seconds are dropped from the display form.
        assertEquals("05 Feb 2024 02:30 PM", DateUtils.reformatDateTime("2024-02-05T14:30:15"));
        // a date-time read as a date keeps its day
        assertEquals("2024-02-05", DateUtils.formatIsoDate(DateUtils.parseDate("2024-02-05 23:10:00")));
        Long millis = DateUtils.toMillis(DateUtils.parseDateTime("2024-02-05 14:30:15"));
        // The millis go through a string and back, so the same moment must return in the display
        // form.
        assertEquals("05 Feb 2024 02:30 PM", DateUtils.formatMillisString(String.valueOf(millis)));
    }

    @Test
    public void missingOrUnreadableInputGivesNoDate() {
        assertNull(DateUtils.parseDate(null));
        assertNull(DateUtils.parseDate(" "));
        assertNull(DateUtils.parseDateTime("05/02/2024"));
        // Month 13 and day 40 give null, so parsing does not roll over into a later date.
        assertNull(DateUtils.parseDate("2024-13-40"));
        assertNull(DateUtils.formatIsoDate(null));
        assertNull(DateUtils.reformatDateTime("yesterday"));
        assertNull(DateUtils.formatMillisString("not a number"));
        assertFalse(DateUtils.isBeforeToday(null));
        // A null start gives a day count of 0, not an exception.
        assertEquals(Integer.valueOf(0), DateUtils.daysBetween(null, Calendar.getInstance()));
    }

    @Test
    public void listFilterRangesCoverWholeDaysAndMonths() {
        Calendar day = DateUtils.parseDateTime("2024-02-14 10:20:30");
        assertEquals("2024-02-01", DateUtils.formatIsoDate(DateUtils.startOfMonth(day)));
        // The end of February 2024 is the 29th at 23:59:59, the last second of the month.
        assertEquals("2024-02-29 23:59:59", DateUtils.formatDateTime(DateUtils.endOfMonth(day)));
        assertEquals("2024-02-01 00:00:00", DateUtils.formatDateTime(DateUtils.startOfMonth(day)));
        assertEquals("2024-02-14 00:00:00", DateUtils.formatStartOfDay(day));
        assertEquals("2024-02-14 23:59:59", DateUtils.formatEndOfDay(day));
        // One day after 29 Feb 23:59:59 is 1 March, so the month end carries over correctly.
        assertEquals("2024-03-01", DateUtils.formatIsoDate(DateUtils.addOneDay(DateUtils.endOfMonth(day))));
        // the argument is left as it was
        assertEquals("2024-02-14 10:20:30", DateUtils.formatDateTime(day));

        assertTrue(DateUtils.isSameDay(day, DateUtils.endOfDay(day)));
        assertFalse(DateUtils.isSameDay(day, DateUtils.addOneDay(day)));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertTrue(DateUtils.isBeforeToday(yesterday));
        // The current moment is not before today, so the check compares days and not instants.
        assertFalse(DateUtils.isBeforeToday(Calendar.getInstance()));

        // a leave's day count includes both ends, across a month end
        assertEquals(Integer.valueOf(1), DateUtils.daysBetween(day, day));
        // 28 Feb, 29 Feb and 1 Mar give 3, because both ends count and 2024 has a 29 February.
        assertEquals(Integer.valueOf(3), DateUtils.daysBetween(DateUtils.parseDate("2024-02-28"), DateUtils.parseDate("2024-03-01")));
        // A start after the end gives 0, not a negative count.
        assertEquals(Integer.valueOf(0), DateUtils.daysBetween(DateUtils.parseDate("2024-03-01"), DateUtils.parseDate("2024-02-28")));
    }
}
