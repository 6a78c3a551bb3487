/*
 * Supplies the fixed choices for the claim-summary filter dialog and holds its working filter.
 * Every list and the current year are computed once in the constructor, so they reflect the moment
 * of creation.
 */
package expense.claim.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.util.BindableLiveData;

import app.domain.ApprovalStatus;

import app.filter.LanteRixFilterState;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class LanteRixSummaryFilterViewModel extends ViewModel {
    /**
     * The order here fixes spinner positions: 0 is ALL, then PENDING, APPROVED, REJECTED and
     * WAITING_FOR_APPROVAL.
     */
    private List<ApprovalStatus> statuses = new ArrayList<>();
    private List<String> statusNames;
    private List<String> statusDisplayNames;
    private BindableLiveData<LanteRixFilterState> filter = new BindableLiveData<>();
    private List<String> months;
    private int currentYear;
    private List<String> years;

    public LanteRixSummaryFilterViewModel() {
        this.statuses.add(ApprovalStatus.ALL);
        this.statuses.add(ApprovalStatus.PENDING);
        this.statuses.add(ApprovalStatus.APPROVED);
        this.statuses.add(ApprovalStatus.REJECTED);
        this.statuses.add(ApprovalStatus.WAITING_FOR_APPROVAL);
        // Names and display names are derived from statuses in the same order, so the dialog can
        // map a spinner index to a status.
        this.statusNames = ApprovalStatus.getNameList(statuses);
        this.statusDisplayNames = ApprovalStatus.getDisplayList(statuses);

        Calendar calendar = Calendar.getInstance();
        this.currentYear = calendar.get(Calendar.YEAR);
        DateFormatSymbols dfs = new DateFormatSymbols();
        // copyOf keeps the first twelve of the possibly thirteen entries from getMonths, indices 0
        // to 11 as in Calendar.MONTH (DECEMBER is 11); names follow the default locale.
        this.months = Arrays.asList(Arrays.copyOf(dfs.getMonths(), Calendar.DECEMBER + 1));
        // previous, current and next year
        this.years = new ArrayList<>();
        // Locale.US keeps the year digits ASCII regardless of the device locale.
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

    public LiveData<LanteRixFilterState> getFilter() {
        return filter;
    }

    public List<String> getMonths() {
        return months;
    }

    public List<String> getYears() {
        return years;
    }

    public void setFilter(LanteRixFilterState filter) {
        this.filter.setValue(filter);
    }
}
