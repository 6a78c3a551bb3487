/*
 * Supplies the month names and three-year window offered by the usage report filter. Every value
 * is fixed at construction: currentYear comes from the clock, the month names from the default
 * locale, and the years are currentYear-1, currentYear and currentYear+1. Spinner positions
 * therefore map directly to Calendar months and to year offsets.
 */
package veldetro;

import androidx.lifecycle.ViewModel;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@SuppressWarnings({"deprecation", "CanBeFinal"})

public class VeldeTroUsageYearMonthOptions extends ViewModel {
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    // getMonths returns thirteen entries, the last one empty; subList keeps the twelve real
    // months, with January at index 0 as in Calendar.MONTH.
    private List<String> months = Arrays.asList((new DateFormatSymbols().getMonths())).subList(0, Calendar.DECEMBER + 1);
    private List<String> years = new ArrayList<>();

    /**
     * Constructor
     */
    public VeldeTroUsageYearMonthOptions() {
        super();
        // Locale.US keeps the year digits ASCII whatever the device locale is.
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
