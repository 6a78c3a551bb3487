/*
 * Lists primary or secondary orders fetched from the server, with a summary header, text search, a
 * filter screen and drill-down to order details. Intent extras set isPrimaryOrder, the order type
 * key and an optional distributor or customer. setupBase turns the key into an approval status, a
 * completion flag and a 7 or 14 day date window. onRefreshData sends these as a SearchCriteriaDTO
 * to the primary or secondary API through Retrofit. The response handlers store the summary and
 * the list, then refresh the header and rebuild the adapter. Results from the filter and detail
 * screens come back through onActivityResult under request codes 1001 and 102.
 */
package com.dalveno.generic.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.beacon.ApiClientFactory;

import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import app.ui.ToolbarActivity;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.BaseListStatResponseData;
import com.dalveno.generic.response.PrimaryOrderListResponse;
import com.dalveno.generic.response.PrimaryOrderListResponseData;
import com.dalveno.generic.response.FenroBexListResponse;
import com.dalveno.generic.response.FenroBexListResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import api.PrimaryOrderApi;
import api.FenroBexApi;

import app.order.OrderListAdapter;

import app.base.TokenManager;

import app.domain.ApprovalStatus;

import app.exception.MissingDataException;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

@Deprecated
public class OrderListActivity extends ToolbarActivity {

  private EditText searchEditText;
  private LinearLayout syncedLayout;
  private LinearLayout notSyncedLayout;
  private ListView listView;
  private TextView countView;
  private TextView totalAmountView;
  private TextView syncedCountView;
  private TextView notSyncedCountView;
  private ImageView filterIcon;

  private OrderListAdapter orderAdapter;

  /**
   * When true, the primary API and handler are used, otherwise the secondary ones; it defaults to
   * true when the extra is absent.
   */
  private boolean isPrimaryOrder = true;
  /**
   * Holds PrimaryOrderDTO or FenroBexDTO items depending on isPrimaryOrder; each new adapter is
   * built over it.
   */
  private List<? extends OrderBaseDTO> orders;
  /**
   * Last response data, kept so updateSummary and loadData can redraw the header without
   * refetching.
   */
  private BaseListStatResponseData summaryData;

  /**
   * Only one of these is ever set: the distributor for primary lists opened from a distributor,
   * the customer for secondary lists opened from a customer. Each then narrows the search by its
   * id.
   */
  private DistributorDTO distributor;
  private CustomerDTO customer;

  private String orderType;
  private String approveStatus;
  private Calendar startDate;
  private Calendar endDate;
  /**
   * Starts as an empty string, so the key comparisons fall through to their default branches when
   * no extra is given.
   */
  private String orderTypeKey = "";
  /**
   * Stays null unless the key is ORDER_WAITING_FOR_INVOICE, where it is set to false.
   */
  private Boolean isComplete;

  /**
   * Sends the current filters as extras; the Calendars travel as Serializable and come back in
   * onActivityResult under request code 1001.
   */
  private void openFilter() {
    Intent i = new Intent(this, OrderListFilterActivity.class);
    i.putExtra("FILTER_APPROVE_STATUS", approveStatus);
    i.putExtra("FILTER_ORDER_TYPE", orderType);
    i.putExtra("FILTER_START_DATE", startDate);
    i.putExtra("FILTER_END_DATE", endDate);
    startActivityForResult(i, 1001);
  }

  /**
   * Passes the item at the clicked position and the primary flag. Code 102 lets onActivityResult
   * react to changes made on the details screen.
   */
  private void openOrderDetails(int index) {
    if (orderAdapter == null) {
      return;
    }
    Intent i = new Intent(this, OrderDetailsActivity.class);
    i.putExtra("IS_PRIMARY_ORDER", isPrimaryOrder);
    OrderBaseDTO _order =
        this.orderAdapter.getItem(index);
    i.putExtra("ORDER", _order);
    startActivityForResult(i, 102);
  }

  /**
   * Any exception here, from validateResponse or a missing field, ends in an error dialog showing
   * its message. The summary is stored and drawn before the content is checked, so the header can
   * update even when the list is missing. An empty list shows a no-data notice but still replaces
   * the adapter, which clears the old rows.
   */
  private void handlePrimaryResponse(PrimaryOrderListResponse response) {
    try {
      validateResponse(response);
      PrimaryOrderListResponseData data = response.getData();
      if (data == null) {
        throw new MissingDataException("Data");
      }
      summaryData = data;
      updateSummary();
      List<PrimaryOrderDTO> _orders = data.getContent();
      if (_orders == null) {
        throw new MissingDataException("No Data");
      }
      if (_orders.size() == 0) {
        // empty
        showAlertDialog(R.string.dialog_title_success, R.string.common_no_data);
      }
      this.orders = _orders;
      setupAdapter();
    }catch (Exception ex) {
      showMessageDialog(R.string.dialog_title_error, ex.getMessage());
    }
  }

  /**
   * Same steps as handlePrimaryResponse, applied to the secondary response types.
   */
  private void handleSecondaryResponse(FenroBexListResponse response) {
    try {
      validateResponse(response);
      FenroBexListResponseData data = response.getData();
      if (data == null) {
        throw new MissingDataException("Data");
      }
      summaryData = data;
      updateSummary();
      List<FenroBexDTO> _orders = data.getContent();
      if (_orders == null) {
        throw new MissingDataException("No Data");
      }
      if (_orders.size() == 0) {
        // empty
        showAlertDialog(R.string.dialog_title_success, R.string.common_no_data);
      }
      this.orders = _orders;
      setupAdapter();
    } catch (Exception ex) {
      showMessageDialog(R.string.dialog_title_error, ex.getMessage());
    }
  }

  private void onFilterClick(View v) {
    openFilter();
  }

  /**
   * A new adapter is built on each call; for the SAVED_ORDER key it hides the status.
   */
  private void setupAdapter(){
    this.orderAdapter = new OrderListAdapter(this, orders);
    if(CommonUtils.equalsStringNullSafe(this.orderTypeKey, "SAVED_ORDER")){
      this.orderAdapter.setStatusHidden(true);
    }
    listView.setAdapter(this.orderAdapter);
  }

  /**
   * Each count row is hidden when its count is null and shown otherwise; errors are only logged.
   */
  private void updateSummary() {
    try{
      if (summaryData != null) {
        this.countView.setText(UiHelper.toStringOrDummy(this, summaryData.getTotalElements()));
        this.totalAmountView.setText(
                UiHelper.formatResource(this, R.string.common_double_tv, summaryData.getTotalAmount()));
        Integer syncedCount = summaryData.getSyncedCount();
        Integer notSyncedCount = summaryData.getNotSyncedCount();
        if (syncedCount == null) {
          this.syncedLayout.setVisibility(View.GONE);
        } else {
          this.syncedLayout.setVisibility(View.VISIBLE);
          this.syncedCountView.setText(UiHelper.toStringOrDummy(this, summaryData.getSyncedCount()));
        }
        if (notSyncedCount == null) {
          this.notSyncedLayout.setVisibility(View.GONE);
        } else {
          this.notSyncedLayout.setVisibility(View.VISIBLE);
          this.notSyncedCountView.setText(UiHelper.toStringOrDummy(this, summaryData.getNotSyncedCount()));
        }
      }
    }catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the criteria from the current filters; the distributor id is added only when a
   * distributor was passed in.
   */
  private void fetchPrimaryOrders() {
    // order
    PrimaryOrderApi api = ApiClientFactory.getApiClient(this).create(PrimaryOrderApi.class);
    // search criteria
    SearchCriteriaDTO criteria = new SearchCriteriaDTO();
    criteria.setApproveFilter(approveStatus);
    criteria.setOrderType(orderType);
    criteria.setIsComplete(isComplete);
    if (distributor != null) {
      criteria.setDistributorId(distributor.getId());
    }
    // Both bounds are sent as ISO dates formatted from the Calendars.
    criteria.setFromDate(DateUtils.formatIsoDate(startDate));
    criteria.setToDate(DateUtils.formatIsoDate(endDate));
    Call<PrimaryOrderListResponse> call = api.listPrimaryOrders(criteria);
    showProgress();
    call.enqueue(
        new Callback<PrimaryOrderListResponse>() {
          @Override
          public void onFailure(Call<PrimaryOrderListResponse> call, Throwable t) {
            hideProgress();
            showMessageDialog(R.string.dialog_title_error, t.getMessage());
          }

          @Override
          public void onResponse(
              Call<PrimaryOrderListResponse> call, Response<PrimaryOrderListResponse> response) {
            hideProgress();
            try {
              // On 401 the token is refreshed and the user is told so. No list is loaded, so a new
              // fetch is needed.
              if (response.code() == 401) {
                TokenManager.refreshToken(context);
                showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                return;
              }
              // A present body goes to the handler directly. Otherwise the error body is read as
              // JSON into the same response type with Jackson, so it passes through the same
              // handler. Read or parse errors are caught and only logged.
              if (response.isSuccessful() || response.body() != null) {
                handlePrimaryResponse(response.body());
              } else {
                String content = response.errorBody().string();
                ObjectMapper mapper = new ObjectMapper();
                PrimaryOrderListResponse loginResponse =
                    mapper.readValue(content, PrimaryOrderListResponse.class);
                handlePrimaryResponse(loginResponse);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * Mirrors fetchPrimaryOrders with the secondary API, filtering by customer id instead of
   * distributor id.
   */
  private void fetchSecondaryOrders() {
    // order
    FenroBexApi api = ApiClientFactory.getApiClient(this).create(FenroBexApi.class);
    // search criteria
    SearchCriteriaDTO criteria = new SearchCriteriaDTO();
    criteria.setApproveFilter(approveStatus);
    criteria.setOrderType(orderType);
    criteria.setIsComplete(isComplete);
    if (customer != null) {
      criteria.setCustomerId(customer.getId());
    }
    criteria.setFromDate(DateUtils.formatIsoDate(startDate));
    criteria.setToDate(DateUtils.formatIsoDate(endDate));
    Call<FenroBexListResponse> call = api.listSecondaryOrders(criteria);
    showProgress();
    call.enqueue(
        new Callback<FenroBexListResponse>() {
          @Override
          public void onFailure(Call<FenroBexListResponse> call, Throwable t) {
            hideProgress();
            showMessageDialog(R.string.dialog_title_error, t.getMessage());
          }

          @Override
          public void onResponse(
              Call<FenroBexListResponse> call, Response<FenroBexListResponse> response) {
            hideProgress();
            try {
              if (response.code() == 401) {
                TokenManager.refreshToken(context);
                showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                return;
              }
              if (response.isSuccessful() || response.body() != null) {
                handleSecondaryResponse(response.body());
              } else {
                String content = response.errorBody().string();
                ObjectMapper mapper = new ObjectMapper();
                FenroBexListResponse loginResponse =
                    mapper.readValue(content, FenroBexListResponse.class);
                handleSecondaryResponse(loginResponse);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
  }

  @Override
  protected void onInitViews() {
    super.onInitViews();
    Bundle extras = getIntent().getExtras();
    // With no extras, the defaults stay in place: a primary list, an empty key, and no distributor
    // or customer.
    if (extras != null) {
      this.isPrimaryOrder = extras.getBoolean("IS_PRIMARY_ORDER", true);
      this.orderTypeKey = extras.getString("ORDER_TYPE", "");
      // The distributor is read only for primary lists with ORDER_HISTORY_FROM_DISTRIBUTOR, and
      // the customer only for secondary lists with ORDER_HISTORY_FROM_CUSTOMER.
      if(isPrimaryOrder){
        if(CommonUtils.equalsStringNullSafe(this.orderTypeKey,
                "ORDER_HISTORY_FROM_DISTRIBUTOR")){
          this.distributor =
                  (DistributorDTO)
                          extras.getSerializable("DISTRIBUTOR_DETAILS_KEY");
        }
      }else{
        if(CommonUtils.equalsStringNullSafe(this.orderTypeKey,
                "ORDER_HISTORY_FROM_CUSTOMER")){
          this.customer =
                  (CustomerDTO)
                          extras.getSerializable("CUSTOMER_DETAILS_KEY");
        }
      }
    }
  }

  @Override
  protected void onInitListeners() {
    super.onInitListeners();
    // The clicked position goes straight to the adapter's getItem.
    listView.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {

          @Override
          public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            openOrderDetails(i);
          }
        });
    // Typing filters through the adapter's Filter. Until the first response there is no adapter,
    // so typing does nothing.
    searchEditText.addTextChangedListener(
        new TextWatcher() {

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(OrderListActivity.this.orderAdapter!=null){
              orderAdapter.getFilter().filter(s.toString());
            }
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void afterTextChanged(Editable s) {}
        });
    filterIcon.setOnClickListener(this::onFilterClick);
  }

  @Override
  protected void onRefreshData() {
    super.onRefreshData();
    // The flag from the intent picks which endpoint is queried.
    if(this.isPrimaryOrder){
      fetchPrimaryOrders();
    }else{
      fetchSecondaryOrders();
    }
  }

  @Override
  protected void setupBase() {
    super.setupBase();
    // Reads orderTypeKey, which only onInitViews sets; while it is still empty the final branch
    // applies. Every unmatched key, and several matched ones, give ALL. The PENDING, APPROVED and
    // REJECTED keys narrow the status, and ORDER_WAITING_FOR_INVOICE also sets isComplete to
    // false.
    if (CommonUtils.equalsStringNullSafe(this.orderTypeKey, "ORDER_HISTORY")) {
      this.approveStatus = ApprovalStatus.ALL.name();
    } else if (CommonUtils.equalsStringNullSafe(
        this.orderTypeKey, "PENDING_ORDER_HISTORY")) {
      this.approveStatus = ApprovalStatus.PENDING.name();
    } else if (CommonUtils.equalsStringNullSafe(
        this.orderTypeKey, "APPROVED_ORDER_HISTORY")) {
      this.approveStatus = ApprovalStatus.APPROVED.name();
    } else if (CommonUtils.equalsStringNullSafe(
        this.orderTypeKey, "REJECTED_ORDER_HISTORY")) {
      this.approveStatus = ApprovalStatus.REJECTED.name();
    } else if (CommonUtils.equalsStringNullSafe(
        this.orderTypeKey, "ORDER_HISTORY_FROM_REPORT")) {
      this.approveStatus = ApprovalStatus.ALL.name();
    }else if(CommonUtils.equalsStringNullSafe(
            this.orderTypeKey, "ORDER_WAITING_FOR_INVOICE")){
      this.approveStatus = ApprovalStatus.APPROVED.name();
      isComplete = Boolean.FALSE;
    }else if(CommonUtils.equalsStringNullSafe(
            this.orderTypeKey, "ORDER_HISTORY_FROM_DISTRIBUTOR")){
      this.approveStatus = ApprovalStatus.ALL.name();
    }else if(CommonUtils.equalsStringNullSafe(
            this.orderTypeKey, "ORDER_HISTORY_FROM_CUSTOMER")){
      this.approveStatus = ApprovalStatus.ALL.name();
    }else{
      this.approveStatus = ApprovalStatus.ALL.name();
    }
    // Both Calendars start at the same moment and only the start is moved back, so the window ends
    // now. The default is 14 days; for the pending and waiting-for-invoice keys it is 7, so the
    // start becomes 7 days before the end.
    startDate = Calendar.getInstance();
    endDate = Calendar.getInstance();
    int dateOffset = 14;
    if (CommonUtils.equalsStringNullSafe(this.orderTypeKey, "PENDING_ORDER_HISTORY")) {
      dateOffset = 7;
    }else if(CommonUtils.equalsStringNullSafe(this.orderTypeKey, "ORDER_WAITING_FOR_INVOICE")){
      dateOffset = 7;
    }
    startDate.add(Calendar.DAY_OF_MONTH, -dateOffset);
  }

  @Override
  protected void onSetupComplete() {
    super.onSetupComplete();
    // Views are looked up here; updateSummary, setupAdapter and the listeners dereference them, so
    // this must run before any of those.
    countView = (TextView) findViewById(R.id.tv_count);
    totalAmountView = (TextView) findViewById(R.id.tv_total_amount);
    syncedLayout = (LinearLayout) findViewById(R.id.ll_synced);
    syncedCountView = (TextView) findViewById(R.id.tv_sync_count);
    notSyncedLayout = (LinearLayout) findViewById(R.id.ll_not_synced);
    notSyncedCountView = (TextView) findViewById(R.id.tv_not_sync_count);
    listView = (ListView) findViewById(R.id.list);
    searchEditText = (EditText) findViewById(R.id.et_search);
    filterIcon = (ImageView) findViewById(R.id.iv_filter);
  }

  @Override
  protected void loadData() {
    // Redraws from the stored summary and list without a network call.
    super.loadData();
    updateSummary();
    setupAdapter();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // Details screen: only RESULT_OK with ACTION_OCCURRED true causes a redraw, and that redraw
    // uses the stored list rather than a new fetch.
    if (requestCode == 102) {
      if (resultCode == RESULT_OK && data != null) {
        Bundle extras = data.getExtras();
        if (extras != null) {
          Boolean actionOccurred = extras.getBoolean("ACTION_OCCURRED", false);
          if (actionOccurred == true) {
            loadData();
          }
        }
      }
    } else if (requestCode == 1001) {
      // Filter screen: all four filters are replaced from the extras, a missing key giving null,
      // and the list is fetched again with them.
      if (resultCode == RESULT_OK && data != null) {
        Bundle extras = data.getExtras();
        if (extras != null) {
          approveStatus = extras.getString("FILTER_APPROVE_STATUS");
          orderType = extras.getString("FILTER_ORDER_TYPE");
          startDate = (Calendar) extras.getSerializable("FILTER_START_DATE");
          endDate = (Calendar) extras.getSerializable("FILTER_END_DATE");
          onRefreshData();
        }
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initContent() {
    // This is the layout onSetupComplete looks its views up in.
    setContentView(R.layout.activity_order_list);
  }
}
