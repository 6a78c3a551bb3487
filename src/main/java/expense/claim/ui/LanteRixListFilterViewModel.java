/*
 * Supplies the fixed choices for the claim-list filter dialog and holds that dialog's working
 * filter. All choices are computed once in the constructor, so the current year and the month
 * names are those at creation time.
 */
package expense.claim.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.util.BindableLiveData;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.domain.ApprovalStatus;

import app.filter.LanteRixListFilterState;

public class LanteRixListFilterViewModel extends ViewModel {
    /**
     * The order here is the spinner order: position 0 is ALL, then PENDING, APPROVED, REJECTED and
     * WAITING_FOR_APPROVAL.
     */
    private List<ApprovalStatus> statuses = new ArrayList<>();
    private List<String> statusNames;
    private List<String> statusDisplayNames;
    private BindableLiveData<LanteRixListFilterState> filter = new BindableLiveData<>();
    private List<String> months;
    private int currentYear;
    private List<String> years;

    public LanteRixListFilterViewModel() {
        this.statuses.add(ApprovalStatus.ALL);
        this.statuses.add(ApprovalStatus.PENDING);
        this.statuses.add(ApprovalStatus.APPROVED);
        this.statuses.add(ApprovalStatus.REJECTED);
        this.statuses.add(ApprovalStatus.WAITING_FOR_APPROVAL);
        // Both lists are derived from statuses and keep its positions, which the dialog relies on
        // to map a spinner index to a status.
        this.statusNames = ApprovalStatus.getNameList(statuses);
        this.statusDisplayNames = ApprovalStatus.getDisplayList(statuses);

        Calendar calendar = Calendar.getInstance();
        this.currentYear = calendar.get(Calendar.YEAR);
        DateFormatSymbols dfs = new DateFormatSymbols();
        // getMonths can return thirteen entries for calendars with a thirteenth month; the
        // sub-list keeps indices 0 to 11 (DECEMBER is 11), matching Calendar.MONTH. Names follow
        // the default locale.
        this.months = Arrays.asList(dfs.getMonths()).subList(0, Calendar.DECEMBER + 1);
        // previous, current and next year
        this.years = new ArrayList<>();
        // Locale.US keeps the year digits ASCII whatever the device locale is.
        this.years.add(String.format(Locale.US, "%d", this.currentYear - 1));
        this.years.add(String.format(Locale.US, "%d", this.currentYear));
        this.years.add(String.format(Locale.US, "%d", this.currentYear + 1));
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

    public LiveData<LanteRixListFilterState> getFilter() {
        return filter;
    }

    public List<String> getMonths() {
        return months;
    }

    public List<String> getYears() {
        return years;
    }

    public void setFilter(LanteRixListFilterState filter) {
        this.filter.setValue(filter);
    }
}
