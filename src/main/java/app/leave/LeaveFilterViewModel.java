/*
 * Backs the leave filter sheet: holds the filter being edited and three parallel lists built once
 * in the constructor from a fixed set of approval statuses.
 */
package app.leave;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.domain.ApprovalStatus;
import app.filter.LeaveFilter;
import app.util.BindableLiveData;

import java.util.ArrayList;
import java.util.List;

public class LeaveFilterViewModel extends ViewModel {

    private BindableLiveData<LeaveFilter> filter = new BindableLiveData<>();
    private List<ApprovalStatus> statusList = new ArrayList<>();
    private List<String> statusNames;
    private List<String > statusDisplayNames;

    public LeaveFilterViewModel() {
        super();
        // Positions must stay in step: the spinner shows display names by index, and the sheet
        // maps an index back through statusList and statusNames, so ALL is position 0.
        statusList.add(ApprovalStatus.ALL);
        statusList.add(ApprovalStatus.APPROVED);
        statusList.add(ApprovalStatus.PENDING);
        statusList.add(ApprovalStatus.WAITING_FOR_APPROVAL);
        statusList.add(ApprovalStatus.REJECTED);
        statusNames = ApprovalStatus.getNameList(statusList);
        statusDisplayNames = ApprovalStatus.getDisplayList(statusList);
    }

    public List<String> getStatusDisplayNames() {
        return statusDisplayNames;
    }

    public List<ApprovalStatus> getStatusList() {
        return statusList;
    }

    public List<String> getStatusNames() {
        return statusNames;
    }

    public LiveData<LeaveFilter> getFilter() {
        return filter;
    }

    public void setFilter(LeaveFilter filter) {
        // setValue, so this must be called on the main thread.
        this.filter.setValue(filter);
    }
}
