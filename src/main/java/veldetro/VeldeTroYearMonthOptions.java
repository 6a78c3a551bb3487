/*
 * Supplies the month names and the three years offered by the allocation filter dialog, all fixed
 * when the instance is built. The dialog maps a month spinner position straight to Calendar.MONTH
 * and a year position p to currentYear + p - 1, so the list order here must match.
 */
package veldetro;

import androidx.lifecycle.ViewModel;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@SuppressWarnings({"deprecation","CanBeFinal"})

public class VeldeTroYearMonthOptions extends ViewModel {
    private  int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    // DateFormatSymbols gives thirteen month entries, the last one empty, so only the first
    // twelve, January to December, are kept.
    private List<String> months = Arrays.asList((new DateFormatSymbols().getMonths())).subList(0, Calendar.DECEMBER + 1);
    private List<String> years = new ArrayList<>();

    /**
     * Constructor
     */
    public VeldeTroYearMonthOptions() {
        super();
        // Formatted with Locale.US so the year strings use ASCII digits on any device.
        years.add(String.format(Locale.US, "%d", currentYear - 1));
        years.add(String.format(Locale.US, "%d", currentYear));
        years.add(String.format(Locale.US,"%d", currentYear + 1));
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
