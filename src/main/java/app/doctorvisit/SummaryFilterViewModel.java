/*
 * Holds the summary dialog's editable DoctorVisitSummaryFilter and the fixed status choices its
 * spinner offers. The constructor builds statuses in the order ALL, PENDING, APPROVED, REJECTED
 * and derives both string lists from it. As a result, one index names the same status in all three
 * lists.
 */
package app.doctorvisit;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.util.BindableLiveData;

import java.util.ArrayList;
import java.util.List;

import app.domain.ApprovalStatus;
import app.filter.DoctorVisitSummaryFilter;

/** A DCR summary filter {@link ViewModel} */
public class SummaryFilterViewModel extends ViewModel {
  private BindableLiveData<DoctorVisitSummaryFilter> selection;
  private List<ApprovalStatus> statuses;
  private List<String> statusNames;
  private List<String> statusDisplayNames;

  public SummaryFilterViewModel() {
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

  public LiveData<DoctorVisitSummaryFilter> getSelection() {
    return selection;
  }

  /**
   * Replaces the whole filter; the dialog's editors change fields of the held filter directly and
   * call this only when it is null.
   */
  public void setSelection(DoctorVisitSummaryFilter filter) {
    this.selection.setValue(filter);
  }
}
