/*
 * Holds the order filter that the sheet edits, as LiveData, together with a fixed set of approval
 * status choices built once in the constructor. statusNames and statusLabels are derived from
 * statuses, so one spinner position picks the matching entry in all three. setFilter uses
 * setValue, so it must be called on the main thread.
 */
package app.order;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.domain.ApprovalStatus;
import app.filter.OrderFilterData;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the order filter being edited in the filter sheet and the approval status choices.
 */
public class OrderFilterDialogViewModel extends ViewModel {

  private final MutableLiveData<OrderFilterData> filter = new MutableLiveData<>();
  private final List<ApprovalStatus> statuses = new ArrayList<>();
  private final List<String> statusNames;
  private final List<String> statusLabels;

  public OrderFilterDialogViewModel() {
    // the three lists share indexes: the spinner's position picks the status
    statuses.add(ApprovalStatus.ALL);
    statuses.add(ApprovalStatus.PENDING);
    statuses.add(ApprovalStatus.APPROVED);
    statuses.add(ApprovalStatus.REJECTED);
    statuses.add(ApprovalStatus.WAITING_FOR_APPROVAL);
    // Runs after all five statuses are added, so the name and label lists are built from the full
    // list in the same order.
    statusNames = ApprovalStatus.getNameList(statuses);
    statusLabels = ApprovalStatus.getDisplayList(statuses);
  }

  public LiveData<OrderFilterData> getFilter() {
    return filter;
  }

  public void setFilter(OrderFilterData filter) {
    this.filter.setValue(filter);
  }

  public List<ApprovalStatus> getStatuses() {
    return statuses;
  }

  public List<String> getStatusNames() {
    return statusNames;
  }

  public List<String> getStatusLabels() {
    return statusLabels;
  }
}
