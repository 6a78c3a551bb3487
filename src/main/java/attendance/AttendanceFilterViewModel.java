/*
 * Backs the filter dialog with a fixed set of four approval statuses held in three parallel lists
 * (enums, names, display names) and a LiveData holding the working filter. All three lists share
 * one order, so a spinner position indexes any of them.
 */
package attendance;

import androidx.lifecycle.LiveData;

import app.domain.ApprovalStatus;
import app.filter.ReportFilter;
import app.util.BindableLiveData;

import java.util.ArrayList;
import java.util.List;

public class AttendanceFilterViewModel extends androidx.lifecycle.ViewModel {

    private List<ApprovalStatus> statusOptions = new ArrayList<>();
    private List<String> statusNames;
    private List<String> statusDisplayNames;

    /**
     * Exposed as read-only LiveData, so setSelectedMarket is the only way to replace the filter
     * and notify observers.
     */
    private BindableLiveData<ReportFilter> selectedMarket = new BindableLiveData<>();

    public AttendanceFilterViewModel() {
        statusOptions.add(ApprovalStatus.ALL);
        statusOptions.add(ApprovalStatus.PENDING);
        statusOptions.add(ApprovalStatus.APPROVED);
        statusOptions.add(ApprovalStatus.REJECTED);
        statusNames = ApprovalStatus.getNameList(statusOptions);
        statusDisplayNames = ApprovalStatus.getDisplayList(statusOptions);
    }

    public List<String> getStatusDisplayNames() {
        return statusDisplayNames;
    }

    public List<ApprovalStatus> getStatusOptions() {
        return statusOptions;
    }

    public List<String> getStatusNames() {
        return statusNames;
    }

    public LiveData<ReportFilter> getSelectedMarket() {
        return selectedMarket;
    }

    public void setSelectedMarket(ReportFilter selectedMarket) {
        this.selectedMarket.setValue(selectedMarket);
    }
}
