/*
 * Holds state that a filter screen shares with its host: two Boolean signals that any thread can
 * post through LiveData, and the current OrderFilterData kept as a plain field. Observers of
 * getApplySignal and getCloseSignal react to posted values, but setting the filter notifies no
 * one.
 */
package app.order;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.filter.OrderFilterData;

public class OrderFilterViewModel extends ViewModel {
  /**
   * Exposed to callers only as read-only LiveData; values arrive through postCloseSignal.
   */
  private MutableLiveData<Boolean> closeSignal = new MutableLiveData<>();
  private MutableLiveData<Boolean> applySignal = new MutableLiveData<>();
  private OrderFilterData filter;

  public LiveData<Boolean> getApplySignal() {
    return this.applySignal;
  }

  public LiveData<Boolean> getCloseSignal() {
    return this.closeSignal;
  }

  public OrderFilterData getFilter() {
    return this.filter;
  }

  public void postApplySignal(Boolean signal) {
    // postValue hands the value to the main thread, so observers see it later, not during this
    // call.
    this.applySignal.postValue(signal);
  }

  public void postCloseSignal(Boolean signal) {
    this.closeSignal.postValue(signal);
  }

  public void setFilter(OrderFilterData filter) {
    this.filter = filter;
  }
}
