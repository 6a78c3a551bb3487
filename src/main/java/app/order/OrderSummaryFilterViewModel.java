/*
 * Holds the dialog's working copy of the order summary filter and the fixed list of approval
 * statuses offered in its spinner. The constructor derives the name list and the display list once
 * from statusTypes, and the dialog relies on spinner positions lining up with that list.
 */
package app.order;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.util.BindableLiveData;

import java.util.ArrayList;
import java.util.List;

import app.domain.ApprovalStatus;

import app.filter.OrderFilterState;

public class OrderSummaryFilterViewModel extends ViewModel {
  private BindableLiveData<OrderFilterState> filterState;
  private List<ApprovalStatus> statusTypes = new ArrayList<>();

  private List<String> nameList;
  private List<String> displayList;

  public OrderSummaryFilterViewModel() {
    filterState = new BindableLiveData<>();
    // The order of these additions sets the spinner positions: 0 is ALL, 1 PENDING, 2 APPROVED and
    // 3 REJECTED.
    statusTypes.add(ApprovalStatus.ALL);
    statusTypes.add(ApprovalStatus.PENDING);
    statusTypes.add(ApprovalStatus.APPROVED);
    statusTypes.add(ApprovalStatus.REJECTED);
    nameList = ApprovalStatus.getNameList(statusTypes);
    displayList = ApprovalStatus.getDisplayList(statusTypes);
  }

  public List<String> getDisplayList() {
    return displayList;
  }

  public List<ApprovalStatus> getStatusTypes() {
    return statusTypes;
  }

  public List<String> getNameList() {
    return nameList;
  }

  public LiveData<OrderFilterState> getFilterLiveData() {
    return filterState;
  }

  public void setFilter(OrderFilterState orderFilterState) {
    // setValue must run on the main thread, as it does from the dialog's lifecycle and click
    // callbacks.
    filterState.setValue(orderFilterState);
  }
}
