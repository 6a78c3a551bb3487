/*
 * Holds the filter dialog's working filter and the fixed list of approval statuses offered in its
 * spinner. The five statuses are added in a set order, and the name list and display list are both
 * derived from that list once in the constructor. As a result, one position refers to the same
 * status in all three lists.
 */
package app.melsavan;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.domain.ApprovalStatus;
import app.filter.ApproveFilterState;
import app.util.BindableLiveData;

import java.util.ArrayList;
import java.util.List;

public class FilterViewModel extends ViewModel {
  private final List<ApprovalStatus> statuses = new ArrayList<>();
  /**
   * setFilter uses setValue, so the filter must be replaced on the main thread, and observers are
   * notified at once.
   */
  private final BindableLiveData<ApproveFilterState> filterLive = new BindableLiveData<>();
  private final List<String> statusNames;
  private final List<String> statusDisplayNames;

  public FilterViewModel() {
    this.statuses.add(ApprovalStatus.ALL);
    this.statuses.add(ApprovalStatus.PENDING);
    this.statuses.add(ApprovalStatus.APPROVED);
    this.statuses.add(ApprovalStatus.REJECTED);
    this.statuses.add(ApprovalStatus.WAITING_FOR_APPROVAL);
    this.statusNames = ApprovalStatus.getNameList(this.statuses);
    this.statusDisplayNames = ApprovalStatus.getDisplayList(this.statuses);
  }

  public List<String> getDisplayNames() {
    return this.statusDisplayNames;
  }

  public List<ApprovalStatus> getStatuses() {
    return this.statuses;
  }

  public List<String> getStatusNames() {
    return this.statusNames;
  }

  public LiveData<ApproveFilterState> getFilter() {
    return this.filterLive;
  }

  public void setFilter(ApproveFilterState filter) {
    this.filterLive.setValue(filter);
  }
}
