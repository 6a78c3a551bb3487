/*
 * Builds the fixed texts for the visit plan month and year pickers once, when the view model is
 * created: twelve month names from the default locale and three year strings around the current
 * year. The current year is kept so the dialog can convert between spinner positions and years.
 */
package app.visitplan2;

import androidx.lifecycle.ViewModel;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class VisitPlanFilterViewModel extends ViewModel {
    private int currentYear;
    private List<String> months;
    private List<String> years;

    public VisitPlanFilterViewModel() {
        Calendar now = Calendar.getInstance();
        DateFormatSymbols dfs = new DateFormatSymbols();
        // Captured once, so a view model that lives across a year change keeps the old year and
        // range.
        currentYear = now.get(Calendar.YEAR);
        // Months come from the default locale; the empty thirteenth entry that getMonths holds for
        // Gregorian calendars is left out.
        months =  Arrays.asList(dfs.getMonths()).subList(0, Calendar.DECEMBER + 1);
        // Three entries, Y-1, Y and Y+1, in that order; the dialog's position arithmetic relies on
        // this order.
        years = new ArrayList<>();
        // Locale.US keeps the digits ASCII whatever the default locale is.
        years.add(String.format(Locale.US, "%d", currentYear - 1));
        years.add(String.format(Locale.US, "%d", currentYear));
        years.add(String.format(Locale.US, "%d", currentYear + 1));
    }

    public int getCurrentYear() {
        return currentYear;
    }

    public List<String> getMonths() {
        return months;
    }

    public List<String> getYears() {
        return years;
    }
}
