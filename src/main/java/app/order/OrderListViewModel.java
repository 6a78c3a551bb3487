/*
 * Keeps a growing list of orders in LiveData for a list screen. appendOrders adds a page onto
 * whatever list is current, and clearOrders empties it by posting null.
 */
package app.order;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.CommonUtils;

import com.dalveno.generic.dto.OrderDTO;

import java.util.List;

public class OrderListViewModel extends ViewModel {
  private final MutableLiveData<List<OrderDTO>> orders = new MutableLiveData<>();

  public void appendOrders(List<OrderDTO> orders) {
    // Builds the new list from the current value and the incoming page through
    // CommonUtils.concatLists, then posts the combined result.
    setOrders(CommonUtils.concatLists(this.orders.getValue(), orders));
  }

  public LiveData<List<OrderDTO>> getOrders() {
    return orders;
  }

  public void clearOrders() {
    // The cleared state is null rather than an empty list, so observers must handle a null list.
    setOrders(null);
  }

  public void setOrders(List<OrderDTO> orders) {
    this.orders.postValue(orders);
  }
}
