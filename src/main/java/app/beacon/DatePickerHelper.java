/*
 * Opens a DatePickerDialog preset to a given date and, once the user confirms, passes the chosen
 * date back as a Calendar through DateSelectListener.
 */
package app.beacon;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerHelper {
    /**
     * Receives the confirmed date. It is not called if the dialog is dismissed without a
     * selection.
     */
    public interface DateSelectListener {
        void onDateSelected(Calendar selected);
    }

    public static void showDatePicker(Context context, Calendar current, DateSelectListener dateSelectListener) {
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Starts from the current moment, so only year, month and day are replaced and the
                // time of day is when the user confirmed. Month stays zero-based, as in both
                // DatePicker and Calendar.
                Calendar selected = Calendar.getInstance();
                selected.set(Calendar.YEAR, year);
                selected.set(Calendar.MONTH, month);
                selected.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (dateSelectListener != null) {
                    dateSelectListener.onDateSelected(selected);
                }
            }
        };
        // A null starting date opens the dialog on today.
        if (current == null) {
            current = Calendar.getInstance();
        }
        int year = current.get(Calendar.YEAR);
        int month = current.get(Calendar.MONTH);
        int day = current.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(context, dateSetListener, year, month, day)
                .show();
    }
}
