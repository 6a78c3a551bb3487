/*
 * Prepares the fixed choices for the claim filter dialog, plus the filter being edited as
 * LiveData. It offers five approval statuses with their names and display strings, twelve month
 * names and a three-year window around the current year. All lists are built once in the
 * constructor. The dialog relies on positions lining up: a status position indexes statuses, a
 * month position equals Calendar.MONTH, and a year position is offset from currentYear by one.
 */
package app.zaltaro;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.domain.ApprovalStatus;
import app.filter.DateRangeFilter;
import app.util.BindableLiveData;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ClaimFilterViewModel extends ViewModel {
    private BindableLiveData<DateRangeFilter> selectedFilter = new BindableLiveData<>();
    private List<ApprovalStatus> statuses = new ArrayList<>();
    private List<String> statusNames;
    private List<String> statusDisplayNames;
    private int currentYear;
    private List<String> monthNames;
    private List<String> yearOptions;

    public ClaimFilterViewModel() {
        // The order added here is the spinner order; ALL is position 0, the dialog's default
        // selection.
        statuses.add(ApprovalStatus.ALL);
        statuses.add(ApprovalStatus.PENDING);
        statuses.add(ApprovalStatus.APPROVED);
        statuses.add(ApprovalStatus.REJECTED);
        statuses.add(ApprovalStatus.WAITING_FOR_APPROVAL);
        this.statusNames = ApprovalStatus.getNameList(statuses);
        this.statusDisplayNames = ApprovalStatus.getDisplayList(statuses);
        // Read once, so the year window stays fixed for the life of this ViewModel even if the
        // year changes.
        this.currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // getMonths can return a thirteenth entry, so the list is cut to twelve, January to
        // December, matching Calendar.MONTH values 0 to 11.
        this.monthNames = Arrays.asList(new DateFormatSymbols().getMonths()).subList(0, Calendar.DECEMBER + 1);
        this.yearOptions = new ArrayList<>();
        // Locale.US keeps the digits the same whatever the device locale; with current year Y the
        // options are Y-1, Y and Y+1 at positions 0, 1 and 2.
        yearOptions.add(String.format(Locale.US, "%d", currentYear - 1));
        yearOptions.add(String.format(Locale.US, "%d", currentYear));
        yearOptions.add(String.format(Locale.US, "%d", currentYear + 1));
    }

    public List<String> getStatusDisplayNames() {
        return statusDisplayNames;
    }

    public List<ApprovalStatus> getStatuses() {
        return statuses;
    }

    public List<String> getStatusNames() {
        return statusNames;
    }

    public int getCurrentYear() {
        return currentYear;
    }

    public LiveData<DateRangeFilter> getSelectedFilter() {
        return selectedFilter;
    }

    public List<String> getMonthNames() {
        return monthNames;
    }

    public List<String> getYearOptions() {
        return yearOptions;
    }

    public void setSelectedFilter(DateRangeFilter selectedFilter) {
        this.selectedFilter.setValue(selectedFilter);
    }
}
