/*
 * Holds the filter dialog's working filter and three status lists built from one fixed order of
 * options: all, pending, approved, rejected and waiting for approval. Index i means the same
 * status in statusOptions, statusNames and statusDisplayNames, and the dialog's spinner relies on
 * that. setFilter uses setValue, so it must run on the main thread.
 */
package app.payment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.domain.ApprovalStatus;
import app.filter.DateRangeState;
import app.util.BindableLiveData;

import java.util.ArrayList;
import java.util.List;

public class PaymentFilterViewModel extends ViewModel {

  private BindableLiveData<DateRangeState> filter = new BindableLiveData<>();

  private List<String> statusDisplayNames;
  private List<String> statusNames;
  private List<ApprovalStatus> statusOptions;

  public PaymentFilterViewModel() {
    statusOptions = new ArrayList<>();
    statusOptions.add(ApprovalStatus.ALL);
    statusOptions.add(ApprovalStatus.PENDING);
    statusOptions.add(ApprovalStatus.APPROVED);
    statusOptions.add(ApprovalStatus.REJECTED);
    statusOptions.add(ApprovalStatus.WAITING_FOR_APPROVAL);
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

  public LiveData<DateRangeState> getFilter() {
    return filter;
  }

  public void setFilter(DateRangeState filter) {
    this.filter.setValue(filter);
  }
}
