/*
 * Holds the choices offered by a mileage filter dialog, plus the filter being edited there. The
 * instance initializer builds every option list once: five approval statuses with their names and
 * display labels, twelve month names, and three year strings around the current year. The lists
 * are kept in the same order, so a spinner position maps directly to a status, a Calendar month or
 * a year offset.
 */
package app.mileage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.domain.ApprovalStatus;
import app.filter.MileageFilter;
import app.util.BindableLiveData;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MileageFilterOptionsViewModel extends ViewModel {
    private BindableLiveData<MileageFilter> filter = new BindableLiveData<>();

    public LiveData<MileageFilter> getFilter() {
        return filter;
    }

    public void setFilter(MileageFilter mileageFilter) {
        this.filter.setValue(mileageFilter);
    }

    private List<ApprovalStatus> statuses;
    private List<String> statusNames;
    private List<String> statusDisplayNames;
    private List<String> monthNames;
    private List<String> yearOptions;
    private int currentYear;

    {
        // Index i in statuses, statusNames and statusDisplayNames all refer to the same status,
        // because both name lists are derived from this list in this order. A spinner position can
        // therefore select a label and be resolved back to its enum.
        statuses = new ArrayList<>();
        statuses.add(ApprovalStatus.ALL);
        statuses.add(ApprovalStatus.PENDING);
        statuses.add(ApprovalStatus.APPROVED);
        statuses.add(ApprovalStatus.REJECTED);
        statuses.add(ApprovalStatus.WAITING_FOR_APPROVAL);

        statusNames = ApprovalStatus.getNameList(statuses);
        statusDisplayNames = ApprovalStatus.getDisplayList(statuses);

        // The year is read once here, so getCurrentYear and the year options stay fixed for the
        // life of this instance.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);

        // getMonths returns thirteen entries, the last one for calendars with a thirteenth month.
        // subList(0, DECEMBER + 1) keeps the twelve from January to December, so each position
        // equals its Calendar.MONTH value.
        monthNames = Arrays.asList(new DateFormatSymbols().getMonths()).subList(0, Calendar.DECEMBER + 1);

        // With current year Y the list is Y-1, Y, Y+1, so position p means year Y - 1 + p.
        // Locale.US keeps the digits ASCII whatever the device locale.
        yearOptions = new ArrayList<>();
        yearOptions.add(String.format(Locale.US, "%d", (currentYear - 1)));
        yearOptions.add(String.format(Locale.US, "%d", currentYear));
        yearOptions.add(String.format(Locale.US, "%d", (currentYear + 1)));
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

    public List<String> getMonthNames() {
        return monthNames;
    }

    public List<String> getYearOptions() {
        return yearOptions;
    }
}
