/*
 * Holds the list filter dialog's editable DoctorVisitFilter and the fixed status choices its
 * spinner offers. The constructor builds statuses in the order ALL, PENDING, APPROVED, REJECTED
 * and derives statusNames and statusDisplayNames from that list. As a result, one index names the
 * same status in all three lists.
 */
package app.doctorvisit;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.util.BindableLiveData;

import java.util.ArrayList;
import java.util.List;

import app.domain.ApprovalStatus;
import app.filter.DoctorVisitFilter;

/** A DoctorVisit list filter view model */
public class ListFilterViewModel extends ViewModel {
  /**
   * Exposed read-only through getSelection; only setSelection replaces the held filter.
   */
  private BindableLiveData<DoctorVisitFilter> selection;
  private List<ApprovalStatus> statuses;
  private List<String> statusNames;
  private List<String> statusDisplayNames;

  public ListFilterViewModel() {
    selection = new BindableLiveData<>();
      statuses = new ArrayList<>();
      statuses.add(ApprovalStatus.ALL);
      statuses.add(ApprovalStatus.PENDING);
      statuses.add(ApprovalStatus.APPROVED);
      statuses.add(ApprovalStatus.REJECTED);
    statusNames = ApprovalStatus.getNameList(statuses);
    statusDisplayNames = ApprovalStatus.getDisplayList(statuses);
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

  public LiveData<DoctorVisitFilter> getSelection() {
    return selection;
  }

  public void setSelection(DoctorVisitFilter filter) {
    this.selection.setValue(filter);
  }
}
