/*
 * Lets the user pick a month and a year and hands them back to the caller as a Calendar in the
 * "FILTER_DATE" result extra. The Calendar comes from the same incoming extra, or the current date
 * when that is missing, and its day is pinned to the 1st. The year spinner offers only the
 * previous, current and next year around the real current year. loadData fills both spinners, so
 * it relies on currentYear, calendar and the two spinner fields already being set by setupBase,
 * onInitViews and onSetupComplete. onDoneAction maps the chosen positions back onto the same
 * Calendar.
 */
package com.dalveno.generic.ui.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.ui.DoneButtonActivity;

import com.dalveno.seliconPlus.beacon2.R;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class AttendanceMonthlyReportFilterActivity extends DoneButtonActivity {

    private Spinner monthSpinner;
    private Spinner yearSpinner;

    private int currentYear;
    private Calendar calendar;


    private void setupMonthSpinner() {
        // getMonths can return a thirteenth entry after December, so the list is cut to the twelve
        // real months; position n then equals the Calendar.MONTH value n, with January at 0.
        List<String> months = new LinkedList<>(Arrays.asList(new DateFormatSymbols().getMonths()).subList(0, Calendar.DECEMBER + 1));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, months);
        monthSpinner.setAdapter(adapter);
        // The month index is used directly as the position because the list order matches
        // Calendar.MONTH.
        monthSpinner.setSelection(calendar.get(Calendar.MONTH));
    }

    private void setupYearSpinner() {
        String[] _years = new String[3];
        int previousYear = currentYear - 1;
        // thisYear always equals currentYear; the three entries are currentYear - 1, currentYear
        // and currentYear + 1.
        int thisYear = previousYear + 1;
        int nextYear = thisYear + 1;
        _years[0] = String.format(Locale.US, "%d", previousYear);
        _years[1] = String.format(Locale.US, "%d", thisYear);
        _years[2] = String.format(Locale.US, "%d", nextYear);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, _years);
        yearSpinner.setAdapter(adapter);
        // Maps the year to a position around currentYear. For example, with currentYear 2024 and a
        // calendar year of 2025, the position is (2025 - 2024) + 1 = 2, the third entry.
        yearSpinner.setSelection((calendar.get(Calendar.YEAR) - currentYear) + 1);

    }

    @Override
    protected void onDoneAction() {
        Intent returnIntent = new Intent();
        calendar.set(Calendar.MONTH, monthSpinner.getSelectedItemPosition());
        // This is the inverse of the mapping in setupYearSpinner: position 0 gives currentYear - 1
        // and position 2 gives currentYear + 1.
        calendar.set(Calendar.YEAR, (yearSpinner.getSelectedItemPosition() + currentYear) - 1);
        returnIntent.putExtra("FILTER_DATE", calendar);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            calendar = (Calendar) bundle.getSerializable("FILTER_DATE");
        }
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // Pinning the day to 1 keeps the later month change from overflowing. On a lenient
        // Calendar, January 31 set to February would roll into March.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
    }

    @Override
    protected void setupBase() {
        super.setupBase();
        // Taken from the clock, not from the incoming calendar, so the year range always centres
        // on the actual current year.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        monthSpinner = findViewById(R.id.spinner_month);
        yearSpinner = findViewById(R.id.spinner_year);
    }

    @Override
    protected void loadData() {
        super.loadData();
        setupMonthSpinner();
        setupYearSpinner();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_attendance_monthly_report_filter);
    }
}
