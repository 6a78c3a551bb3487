/*
 * Supplies the month names and a three-entry year list for the filter dialog, centred on the year
 * at construction. The dialog maps spinner positions to Calendar fields through these lists and
 * getYear.
 */
package target;

import androidx.lifecycle.ViewModel;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TargetFilterViewModel extends ViewModel {
    private int year = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * getMonths can return a thirteenth entry, so the sublist keeps the twelve months from January
     * to December.
     */
    private List<String> months = Arrays.asList(new DateFormatSymbols().getMonths()).subList(0, Calendar.DECEMBER + 1);
    private List<String> years = new ArrayList<>();
    public TargetFilterViewModel(){
        // Locale.US keeps the digits ASCII whatever the device locale.
        years.add(String.format(Locale.US, "%d", year - 1));
        years.add(String.format(Locale.US, "%d", year));
        years.add(String.format(Locale.US, "%d", year + 1));
    }

    public int getYear() {
        return year;
    }

    public List<String> getMonths() {
        return months;
    }

    public List<String> getYears() {
        return years;
    }
}
