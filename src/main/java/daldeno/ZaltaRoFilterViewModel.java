/*
 * Builds, once at creation, the twelve month names for the default locale and three year labels
 * around the current year. The filter dialog fills its spinners from these.
 */
package daldeno;

import androidx.lifecycle.ViewModel;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ZaltaRoFilterViewModel extends ViewModel {
    private List<String> months;
    private List<String> years = new ArrayList<>();
    private int currentYear;

    public ZaltaRoFilterViewModel() {
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        DateFormatSymbols symbols = new DateFormatSymbols();
        // DateFormatSymbols.getMonths returns 13 entries, so the sublist keeps indexes 0 to 11
        // (Calendar.DECEMBER is 11).
        months = Arrays.asList(symbols.getMonths()).subList(0, Calendar.DECEMBER + 1);
        // Locale.US keeps the digits ASCII whatever the device locale.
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
