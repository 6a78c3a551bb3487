/*
 * Shows a searchable list of delivery challans, fetched for distributors or for customers
 * depending on the IS_PRIMARY extra. setupBase builds a default DeliveryFilter from the TYPE
 * extra, and onRefreshData turns that filter into a SearchCriteriaDTO and sends it through
 * Retrofit. The asynchronous callback passes the parsed response to a handler, which validates it,
 * stores the list in deliveries and rebuilds the adapter. Typing in the search box filters the
 * current adapter, and tapping a row opens DeliveryDetailsActivity with that item. The filter icon
 * opens DeliveryListFilterActivity, whose returned filter replaces the current one and triggers a
 * reload.
 */
package com.dalveno.generic.ui.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import app.beacon.ApiClientFactory;

import app.util.CommonUtils;
import app.util.DateUtils;

import app.ui.ToolbarActivity;

import com.dalveno.generic.dto.CustomerDeliveryChallanDTO;
import com.dalveno.generic.dto.DeliveryChallanDTO;
import com.dalveno.generic.dto.DistributorDeliveryChallanDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CustomerDeliveryListResponse;
import com.dalveno.generic.response.CustomerDeliveryListResponseData;
import com.dalveno.generic.response.DistributorDeliveryListResponse;
import com.dalveno.generic.response.DistributorDeliveryListResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.base.TokenManager;

import app.delivery.DeliveryChallanAdapter;

import app.domain.DeliveryStatus;

import app.filter.DeliveryFilter;

import api.CustomerDeliveryApi;
import api.DistributorDeliveryApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.exception.MissingDataException;

import java.util.Calendar;
import java.util.List;

public class DeliveryListActivity extends ToolbarActivity {
  /**
   * True selects the distributor endpoint and false the customer one, as loadDeliveries shows; it
   * is also forwarded to the details screen.
   */
  private boolean isPrimary;
  private DeliveryChallanAdapter adapter;
  /**
   * Holds whichever typed list the last handled response produced; the wildcard lets both customer
   * and distributor challan lists be stored here.
   */
  private List<? extends DeliveryChallanDTO> deliveries;
  private ListView listView;
  private EditText searchEdit;
  private ImageView filterButton;

  /**
   * Sent to the filter screen under FILTER_DETAILS and read by both load methods to build the
   * search criteria.
   */
  private DeliveryFilter filter;
  private String type;

  /**
   * Any exception from validateResponse or the MissingDataException checks is caught and shown as
   * an error dialog with its message, and the list is left as it was; only a non-null content list
   * replaces deliveries.
   */
  private void handleCustomerDeliveries(CustomerDeliveryListResponse response) {
    try {
      validateResponse(response);
      CustomerDeliveryListResponseData data = response.getData();
      if (data == null) throw new MissingDataException("Data");
      List<CustomerDeliveryChallanDTO> list = data.getContent();
      if (list == null) throw new MissingDataException("List");
      // An empty result is reported but not treated as an error, so execution continues and the
      // shown rows are replaced by an empty list.
      if (list.size() == 0) showAlertDialog(R.string.dialog_title_success, R.string.common_no_data);
      deliveries = list;
      refreshAdapter();
    } catch (Exception ex) {
      showMessageDialog(R.string.dialog_title_error, ex.getMessage());
    }
  }

  /**
   * Same steps as handleCustomerDeliveries, for the distributor response type.
   */
  private void handleDistributorDeliveries(DistributorDeliveryListResponse response) {
    try {
      validateResponse(response);
      DistributorDeliveryListResponseData data = response.getData();
      if (data == null) throw new MissingDataException("Data");
      List<DistributorDeliveryChallanDTO> list = data.getContent();
      if (list == null) throw new MissingDataException("List");
      if (list.size() == 0) showAlertDialog(R.string.dialog_title_success, R.string.common_no_data);
      deliveries = list;
      refreshAdapter();
    } catch (Exception ex) {
      showMessageDialog(R.string.dialog_title_error, ex.getMessage());
    }
  }

  private void openFilter() {
    Intent intent = new Intent(this, DeliveryListFilterActivity.class);
    intent.putExtra("FILTER_DETAILS", filter);
    // Request code 1001 is matched in onActivityResult to pick up the edited filter.
    startActivityForResult(intent, 1001);
  }

  private void openDetails(int position) {
    // The position is resolved against the adapter's current items, which may be the subset left
    // by the search box.
    DeliveryChallanDTO details = adapter.getItem(position);
    Intent intent = new Intent(this, DeliveryDetailsActivity.class);
    intent.putExtra("IS_PRIMARY",isPrimary);
    intent.putExtra("DELIVERY_DETAILS_KEY", details);
    startActivity(intent);
  }

  private void onFilterClicked(View view) {
    openFilter();
  }

  /**
   * Builds a fresh adapter over deliveries on each call instead of updating the old one; the
   * search box always filters whichever adapter is current.
   */
  private void refreshAdapter() {
    adapter = new DeliveryChallanAdapter(this, deliveries);
    listView.setAdapter(adapter);
  }

  private void loadCustomerDeliveries() {
    Retrofit apiClient = ApiClientFactory.getApiClient(this);
    SearchCriteriaDTO criteria = new SearchCriteriaDTO();
    // Status and the ISO-formatted date bounds are copied into the criteria only when a filter
    // exists.
    if (filter != null) {
      criteria.setDeliveryStatus(filter.getStatus());
      criteria.setFromDate(DateUtils.formatIsoDate(filter.getStartDate()));
      criteria.setToDate(DateUtils.formatIsoDate(filter.getEndDate()));
    }
    Call<CustomerDeliveryListResponse> call =
        apiClient.create(CustomerDeliveryApi.class).listCustomerDeliveries(criteria);
    // Progress is shown before the call is queued, and both callback paths hide it first.
    showProgress();
    call.enqueue(
        new Callback<CustomerDeliveryListResponse>() {
          @Override
          public void onResponse(
              Call<CustomerDeliveryListResponse> call,
              Response<CustomerDeliveryListResponse> response) {
            hideProgress();
            try {
              int code = response.code();
              // On 401 the token is refreshed and the user is told so; the list is not reloaded
              // automatically.
              if (code == 401) {
                TokenManager.refreshToken(context);
                showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                return;
              }
              // Any response carrying a body goes to the handler, even a non-2xx one; otherwise
              // the error body is parsed with Jackson as the same response type, so server error
              // payloads reach the same validation.
              if (response.isSuccessful() || response.body() != null) {
                handleCustomerDeliveries(response.body());
                return;
              } else {
                String responseStr = response.errorBody().string();
                ObjectMapper mapper = new ObjectMapper();
                CustomerDeliveryListResponse responseObj =
                    mapper.readValue(responseStr, CustomerDeliveryListResponse.class);
                handleCustomerDeliveries(responseObj);
                return;
              }
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }

          @Override
          public void onFailure(Call<CustomerDeliveryListResponse> call, Throwable t) {
            hideProgress();
            // Covers calls that never produced a response; the throwable's message is shown as the
            // error.
            showMessageDialog(R.string.dialog_title_error, t.getMessage());
          }
        });
  }

  /**
   * IS_PRIMARY routes to the distributor endpoint, otherwise to the customer one.
   */
  private void loadDeliveries() {
    if(isPrimary){
      loadDistributorDeliveries();
    }else {
      loadCustomerDeliveries();
    }

  }

  /**
   * Mirrors loadCustomerDeliveries, against DistributorDeliveryApi.list and the distributor
   * handler.
   */
  private void loadDistributorDeliveries() {
    Retrofit apiClient = ApiClientFactory.getApiClient(this);
    SearchCriteriaDTO criteria = new SearchCriteriaDTO();
    if (filter != null) {
      criteria.setDeliveryStatus(filter.getStatus());
      criteria.setFromDate(DateUtils.formatIsoDate(filter.getStartDate()));
      criteria.setToDate(DateUtils.formatIsoDate(filter.getEndDate()));
    }
    Call<DistributorDeliveryListResponse> call =
            apiClient.create(DistributorDeliveryApi.class).list(criteria);
    showProgress();
    call.enqueue(
            new Callback<DistributorDeliveryListResponse>() {
              @Override
              public void onResponse(
                      Call<DistributorDeliveryListResponse> call,
                      Response<DistributorDeliveryListResponse> response) {
                hideProgress();
                try {
                  int code = response.code();
                  if (code == 401) {
                    TokenManager.refreshToken(context);
                    showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    return;
                  }
                  if (response.isSuccessful() || response.body() != null) {
                    handleDistributorDeliveries(response.body());
                    return;
                  } else {
                    String responseStr = response.errorBody().string();
                    ObjectMapper mapper = new ObjectMapper();
                    DistributorDeliveryListResponse responseObj =
                            mapper.readValue(responseStr, DistributorDeliveryListResponse.class);
                    handleDistributorDeliveries(responseObj);
                    return;
                  }
                } catch (Exception ex) {
                  ex.printStackTrace();
                }
              }

              @Override
              public void onFailure(Call<DistributorDeliveryListResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
              }
            });
  }

  @Override
  protected void onInitViews() {
    super.onInitViews();
    Bundle bundle = getIntent().getExtras();
    // Both extras are optional: isPrimary stays false (customer) and type stays null when absent.
    if (bundle != null) {
      isPrimary = bundle.getBoolean("IS_PRIMARY", false);
      type = bundle.getString("TYPE");
    }
  }

  @Override
  protected void onInitListeners() {
    super.onInitListeners();
    listView.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            openDetails(position);
          }
        });

    searchEdit.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            // adapter is null until refreshAdapter has run; after that the typed text goes to the
            // adapter's filter on every change.
            if (adapter != null) {
              adapter.getFilter().filter(s.toString());
            }
          }

          @Override
          public void afterTextChanged(Editable s) {}
        });
    filterButton.setOnClickListener(this::onFilterClicked);
  }

  @Override
  protected void onRefreshData() {
    super.onRefreshData();
    // Reload path, also used after the filter screen returns.
    loadDeliveries();
  }

  @Override
  protected void setupBase() {
    super.setupBase();
    if (filter == null) {
      filter = new DeliveryFilter();
    }
    String status = DeliveryStatus.ALL.name();
    int days = -14;
    if (CommonUtils.equalsStringNullSafe(type, "DELIVERY_LIST_FROM_PENDING_MENU")){
      status = DeliveryStatus.IN_PROGRESS.name();
      days = -7;
    }
    filter.setStatus(status);
    Calendar startDate = Calendar.getInstance();
    // A negative day count moves back across month boundaries, so the 3rd of a month minus 7 days
    // falls in the previous month.
    startDate.add(Calendar.DAY_OF_MONTH, days);
    filter.setStartDate(startDate);
    filter.setEndDate(Calendar.getInstance());
  }

  @Override
  protected void onSetupComplete() {
    super.onSetupComplete();
    // These views are used without null checks by onInitListeners and refreshAdapter.
    listView = findViewById(R.id.list);
    searchEdit = findViewById(R.id.et_search);
    filterButton = findViewById(R.id.iv_filter);
  }

  @Override
  protected void loadData() {
    super.loadData();
    refreshAdapter();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a RESULT_OK reply with data from the filter screen applies; a cancelled screen keeps
    // the current filter.
    if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
      Bundle bundle = data.getExtras();
      if (bundle == null) return;
      filter = (DeliveryFilter) bundle.getSerializable("FILTER_DETAILS");
      // A missing filter extra falls back to an empty filter, and the reload then sends whatever
      // that filter holds.
      if (filter == null) filter = new DeliveryFilter();
      onRefreshData();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initContent() {
    setContentView(R.layout.activity_delivery_list);
  }
}
