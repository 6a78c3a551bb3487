/*
 * Holds the dialog's working filter and the fixed option lists for its spinners. The statuses come
 * in the order ALL, APPROVED, PENDING, REJECTED, with their names and display texts, and the three
 * year strings surround the current year. The constructor builds every list once, and the getters
 * return those same objects.
 */
package app.weekend2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.domain.ApprovalStatus;
import app.filter.WeekendFilter;
import app.util.BindableLiveData;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WeekendRequestFilterViewModel extends ViewModel {

    private final BindableLiveData<WeekendFilter> filterLiveData;

    private int currentYear;
    private List<String> monthNames;

    private List<ApprovalStatus> statuses;
    private List<String> statusNames;
    private List<String> statusDisplayNames;
    private List<String> yearOptions;

    public WeekendRequestFilterViewModel() {

        filterLiveData = new BindableLiveData<>();
        // Read once, so the year options and the index arithmetic stay consistent for the view
        // model's lifetime, even across a change of year.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);

        monthNames = Arrays.asList(
                new DateFormatSymbols().getMonths()
        );

        statuses = new ArrayList<>();
        statuses.add(ApprovalStatus.ALL);
        statuses.add(ApprovalStatus.APPROVED);
        statuses.add(ApprovalStatus.PENDING);
        statuses.add(ApprovalStatus.REJECTED);

        statusNames = ApprovalStatus.getNameList(statuses);
        statusDisplayNames = ApprovalStatus.getDisplayList(statuses);

        yearOptions = new ArrayList<>();
        // Locale.US keeps the year digits in ASCII whatever the device locale. The dialog relies
        // on index 0 being the previous year.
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

    public LiveData<WeekendFilter> getFilter() {
        return filterLiveData;
    }

    public List<String> getYearOptions() {
        return yearOptions;
    }

    public void setFilter(WeekendFilter filter) {
        // Uses setValue, so this must be called on the main thread.
        this.filterLiveData.setValue(filter);
    }
}
