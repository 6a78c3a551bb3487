/*
 * Activity-scoped state for the order summary screen: loaded orders, per-chemist and per-product
 * summaries, the active filter, a loading flag and the tab list. Permissions are read once at
 * construction and decide which tabs buildTabs can offer. getTabs returns null until selectTab has
 * been called. Data arrives in pages through the append methods, reset clears it all, and the
 * filter dialog posts a new filter that consumers observe through getFilter.
 */
package app.order;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.PermissionChecks;

import app.util.CommonUtils;
import app.util.BindableLiveData;

import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.dto.OrderSummaryByChemistDTO;
import com.dalveno.generic.dto.OrderSummaryByProductDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

import app.domain.Permission;

import app.model.FragmentEntry;

import app.filter.OrderFilterState;

public class OrderSummaryViewModel extends AndroidViewModel {
  private final MutableLiveData<List<OrderDTO>> ordersData;
  private MutableLiveData<List<OrderSummaryByChemistDTO>> chemistSummary;
  private MutableLiveData<List<OrderSummaryByProductDTO>> productSummary;
  private BindableLiveData<OrderFilterState> filterLiveData;
  private MutableLiveData<Boolean> loading;
  private int tabIndex = 0;
  private boolean chemistEnabled;
  private boolean productEnabled;
  private boolean orderAmountEnabled;
  private List<FragmentEntry> tabs;

  public OrderSummaryViewModel(Application application) {
    super(application);
    this.ordersData = new MutableLiveData<>();
    // Only sets the three permission flags, so running it before the LiveData fields exist does no
    // harm.
    loadPermissions(application.getApplicationContext());
    chemistSummary = new MutableLiveData<>();
    productSummary = new MutableLiveData<>();
    filterLiveData = new BindableLiveData<>();
    loading = new MutableLiveData<>();
  }

  /**
   * tabIndex 0 yields Chemist then Product, and 1 yields Product then Order amount, each only when
   * permitted; any other index yields an empty list. Example: with product and amount permitted
   * but not chemist, index 0 gives a single Product tab.
   */
  private void buildTabs() {
    tabs = new ArrayList<>();
    if (chemistEnabled && tabIndex == 0) {
      FragmentEntry tab =
          new FragmentEntry(
              getApplication().getApplicationContext().getResources().getString(R.string.chemist),
              new ChemistSummaryFragment());
      tabs.add(tab);
    }
    if (productEnabled && (tabIndex == 0 || tabIndex == 1)) {
      FragmentEntry tab =
          new FragmentEntry(
              getApplication().getApplicationContext().getResources().getString(R.string.product),
              new OrderSummaryByProductFragment());
      tabs.add(tab);
    }
    if (orderAmountEnabled && tabIndex == 1) {
      FragmentEntry tab =
          new FragmentEntry(
              getApplication().getApplicationContext().getString(R.string.order_amount),
              new AmountSummaryFragment());
      tabs.add(tab);
    }
  }

  private void loadPermissions(Context context) {
    chemistEnabled =
        PermissionChecks.hasPermission(context, Permission.REPORT_ORDER_SUMMARY_BY_CHEMIST);
    productEnabled =
        PermissionChecks.hasPermission(context, Permission.REPORT_ORDER_SUMMARY_BY_PRODUCT);
    orderAmountEnabled =
        PermissionChecks.hasPermission(context, Permission.REPORT_ORDER_SUMMARY_BY_ORDER_AMOUNT);
  }

  public void appendOrders(List<OrderDTO> orders) {
    // concatLists joins the current value with the new page, and the result is posted to
    // observers.
    setOrders(CommonUtils.concatLists(this.ordersData.getValue(), orders));
  }

  public void appendChemistSummaries(List<OrderSummaryByChemistDTO> summaries) {
    setChemistSummary(CommonUtils.concatLists(this.chemistSummary.getValue(), summaries));
  }

  public void appendProductSummaries(List<OrderSummaryByProductDTO> summaries) {
    setProductSummary(CommonUtils.concatLists(this.productSummary.getValue(), summaries));
  }

  public LiveData<Boolean> getLoading() {
    return loading;
  }

  public LiveData<OrderFilterState> getFilter() {
    return filterLiveData;
  }

  public LiveData<List<OrderDTO>> getOrders() {
    return ordersData;
  }

  public LiveData<List<OrderSummaryByChemistDTO>> getChemistSummary() {
    return chemistSummary;
  }

  public LiveData<List<OrderSummaryByProductDTO>> getProductSummary() {
    return productSummary;
  }

  public List<FragmentEntry> getTabs() {
    return tabs;
  }

  public boolean isChemistEnabled() {
    return chemistEnabled;
  }

  public boolean isProductEnabled() {
    return productEnabled;
  }

  /**
   * Posting null clears all three lists, and loading drops to false so progress indicators stop.
   */
  public void reset() {
    setChemistSummary(null);
    setProductSummary(null);
    setOrders(null);
    postLoading(false);
  }

  public void postLoading(Boolean flag) {
    loading.postValue(flag);
  }

  public void postFilter(OrderFilterState filter) {
    // Uses setValue, unlike the other post methods here, so it must be called on the main thread
    // and notifies observers synchronously.
    this.filterLiveData.setValue(filter);
  }

  public void setOrders(List<OrderDTO> orders) {
    ordersData.postValue(orders);
  }

  public void setChemistSummary(List<OrderSummaryByChemistDTO> chemistOrderSummary) {
    this.chemistSummary.postValue(chemistOrderSummary);
  }

  public void setProductSummary(List<OrderSummaryByProductDTO> productOrderSummary) {
    this.productSummary.postValue(productOrderSummary);
  }

  public void selectTab(int index) {
    this.tabIndex = index;
    // Each call rebuilds the list with new fragment instances.
    buildTabs();
  }
}
