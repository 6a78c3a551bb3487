/*
 * Checks the month-and-year picker round trip: a Calendar passed in under FILTER_DATE preselects
 * its month and year, and pressing done returns RESULT_OK with a Calendar for the first day of the
 * picked month.
 */
package com.dalveno.generic.ui.attendance;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendanceMonthlyReportFilterActivityTest {

    /** Started with a date, as a caller does: it shows that month and returns the month picked. */
    @Test
    public void picksMonthAndYearAndReturnsTheFirstOfThatMonth() {
        Calendar given = Calendar.getInstance();
        // Last year's March 20, so a past year and a mid-month day are both exercised.
        given.set(given.get(Calendar.YEAR) - 1, Calendar.MARCH, 20);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceMonthlyReportFilterActivity.class)
                .putExtra("FILTER_DATE", given);
        AttendanceMonthlyReportFilterActivity activity = Robolectric.buildActivity(AttendanceMonthlyReportFilterActivity.class, intent)
                .setup().visible().get();
        Spinner month = activity.findViewById(R.id.spinner_month);
        Spinner year = activity.findViewById(R.id.spinner_year);
        // Spinner positions are zero-based like Calendar months, so March sits at position 2.
        assertEquals(Calendar.MARCH, month.getSelectedItemPosition());
        // twelve months, no blank thirteenth entry
        assertEquals(12, month.getAdapter().getCount());
        // The given year, last year, sits at position 0.
        assertEquals(0, year.getSelectedItemPosition());

        month.setSelection(Calendar.JULY);
        year.setSelection(2);
        activity.findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Calendar picked = (Calendar) shadowOf(activity).getResultIntent().getSerializableExtra("FILTER_DATE");
        assertEquals(Calendar.JULY, picked.get(Calendar.MONTH));
        // Position 2 is two years past position 0: with current year Y, position 0 held Y minus 1,
        // so position 2 yields Y plus 1.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + 1, picked.get(Calendar.YEAR));
        // The day is reset to 1 even though the given date was the 20th.
        assertEquals(1, picked.get(Calendar.DAY_OF_MONTH));
    }
}
