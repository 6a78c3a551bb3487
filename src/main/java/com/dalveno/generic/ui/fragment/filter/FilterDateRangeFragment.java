/*
 * Shows a start and end date and lets the user change either one through a DatePickerDialog opened
 * from its icon. The chosen day is written into startDate or endDate, the matching label is
 * redrawn through DateUtils.formatFullDate, and both dates then go to the listener taken from the
 * host context in onAttach. setDateRange may be called before or after onCreateView, because label
 * updates skip null views and onCreateView draws whatever dates are set by then. The icon's view
 * id decides whether a picker result goes to the start or the end date.
 */
package com.dalveno.generic.ui.fragment.filter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.DateUtils;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;

public class FilterDateRangeFragment extends Fragment {
    /**
     * Null when the host context does not implement the interface; picks are then shown but not
     * reported.
     */
    private OnDateRangeChangedListener listener;

    private TextView startDateText;
    private TextView endDateText;
    private ImageView startDateIcon;
    private ImageView endDateIcon;

    private Context context;

    private Calendar startDate;
    private Calendar endDate;

    public FilterDateRangeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // A failed cast is only logged, so the attach goes on with listener left null.
            this.listener = (OnDateRangeChangedListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_date_range, container, false);
        startDateText = view.findViewById(R.id.tv_start_date);
        endDateText = view.findViewById(R.id.tv_end_date);
        startDateIcon = view.findViewById(R.id.iv_start_date);
        endDateIcon = view.findViewById(R.id.iv_end_date);

        startDateIcon.setOnClickListener(v -> onStartDateClick(v));
        endDateIcon.setOnClickListener(v -> onEndDateClick(v));
        updateDateTexts();
        return view;
    }

    public void setDateRange(Calendar startDate, Calendar endDate) {
        // The Calendars are stored, not copied, so later picks change the caller's objects in
        // place.
        this.startDate = startDate;
        this.endDate = endDate;
        updateDateTexts();
    }

    private void onStartDateClick(View view) {
        int viewId = startDateIcon.getId();
        showDatePickerFor(viewId);
    }

    private void onEndDateClick(View view) {
        int viewId = endDateIcon.getId();
        showDatePickerFor(viewId);
    }

    private void updateDateTexts() {
        updateStartDateText();
        updateEndDateText();
    }

    private void updateStartDateText() {
        // Leaves the label as laid out while its date is unset or before onCreateView has found
        // the view.
        if (startDate == null || startDateText == null) return;
        startDateText.setText(String.format("%s", DateUtils.formatFullDate(startDate)));
    }

    private void updateEndDateText() {
        if (endDate == null || endDateText == null) return;
        endDateText.setText(String.format("%s", DateUtils.formatFullDate(endDate)));
    }

    private void showDatePickerFor(int viewId) {
        Calendar calendar = null;
        // The same id comparison in onDateSet sends the result to the right field; calendar stays
        // null for any other id.
        if (viewId == startDateIcon.getId()) {
            calendar = startDate;
        } else if (viewId == endDateIcon.getId()) {
            calendar = endDate;
        }
        showDatePickerDialog(viewId, calendar);
    }

    private void showDatePickerDialog(int viewId, Calendar calendar) {
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Update the corresponding date based on selected date picker
                if (viewId == startDateIcon.getId()) {
                    // A first pick starts from the current moment, so its time of day remains and
                    // only year, month and day are replaced below.
                    if (startDate == null) {
                        startDate = Calendar.getInstance();
                    }
                    startDate.set(Calendar.YEAR, year);
                    // DatePicker and Calendar both count months from zero, so the third month
                    // arrives as 2 and is stored as 2.
                    startDate.set(Calendar.MONTH, monthOfYear);
                    startDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateStartDateText();
                } else if (viewId == endDateIcon.getId()) {
                    if (endDate == null) {
                        endDate = Calendar.getInstance();
                    }
                    endDate.set(Calendar.YEAR, year);
                    endDate.set(Calendar.MONTH, monthOfYear);
                    endDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateEndDateText();
                }
                // Notify the parent activity that the date range has changed
                if (listener != null) {
                    // Both dates are sent together, so one may still be null if only the other has
                    // been picked.
                    listener.onDateRangeChanged(startDate, endDate);
                }
            }
        };

        // Use the current date if one isn't set yet
        Calendar calendarInstance;
        if (calendar == null) {
            calendarInstance = Calendar.getInstance();
        } else {
            // The copy is only read for the dialog's starting year, month and day; the stored date
            // changes only in onDateSet.
            calendarInstance = (Calendar) calendar.clone();
        }

        DatePickerDialog dateDialog = new DatePickerDialog(
                context,
                dateSetListener,
                calendarInstance.get(Calendar.YEAR),
                calendarInstance.get(Calendar.MONTH),
                calendarInstance.get(Calendar.DAY_OF_MONTH)
        );
        dateDialog.show();
    }

    public interface OnDateRangeChangedListener {
        void onDateRangeChanged(Calendar startDate, Calendar endDate);
    }
}
