/*
 * Holds the dialog's working FilterPeriod in a BindableLiveData that the layout can bind to. It
 * also holds a fixed list of approval statuses, whose names and display strings are built once in
 * the constructor.
 */
package app.visit3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.domain.ApprovalStatus;
import app.filter.FilterPeriod;
import app.util.BindableLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the selected filter and the status choices of the visit filter dialog
 */
public class VisitFilterViewModel extends ViewModel {

    private BindableLiveData<FilterPeriod> filterSelection = new BindableLiveData<>();
    private List<ApprovalStatus> statuses = new ArrayList<>();
    private List<String> names;
    private List<String> displayNames;

    public VisitFilterViewModel(){
        super();
        // The order of these adds fixes the spinner positions: ALL is position 0 and
        // WAITING_FOR_APPROVAL is position 4.
        statuses.add(ApprovalStatus.ALL);
        statuses.add(ApprovalStatus.PENDING);
        statuses.add(ApprovalStatus.APPROVED);
        statuses.add(ApprovalStatus.REJECTED);
        statuses.add(ApprovalStatus.WAITING_FOR_APPROVAL);
        // The dialog takes index i of the names, the display names and the statuses to mean the
        // same status.
        names = ApprovalStatus.getNameList(statuses);
        displayNames = ApprovalStatus.getDisplayList(statuses);
    }

    public List<String> getDisplayNames() {
        return displayNames;
    }

    public List<ApprovalStatus> getStatuses() {
        return statuses;
    }

    public List<String> getNames(){
        return this.names;
    }

    public void setFilterSelection(FilterPeriod selection){
        // setValue notifies observers at once and must be called on the main thread.
        filterSelection.setValue(selection);
    }
    public LiveData<FilterPeriod> getFilterLiveData() {
        return filterSelection;
    }
}
