/*
 * Shows a server-fetched invoice list, distributor invoices when the IS_PRIMARY extra is true (the
 * default) and customer invoices when it is false. onRefreshData picks the endpoint, builds search
 * criteria from the current filter and enqueues an asynchronous Retrofit call. The callback passes
 * the parsed body, or the error body parsed with Jackson, to a handler that validates it, stores
 * the list in the shared invoices field and rebuilds the adapter through onContentReady. setupBase
 * seeds a default filter. The filter screen can replace it through onFilterResult, which triggers
 * a reload, and search text narrows the adapter locally.
 */
package com.dalveno.generic.ui.invoice;

import android.content.Intent;
import android.os.Bundle;

import app.beacon.ApiClientFactory;

import app.base.TokenManager;

import app.domain.OrderStatusFilter;

import app.filter.InvoiceFilterDetails;

import app.ui.FilterListActivity;

import api.CustomerInvoiceApi;
import api.DistributorInvoiceApi;

import com.dalveno.generic.dto.CustomerInvoiceDTO;
import com.dalveno.generic.dto.DistributorInvoiceDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CustomerInvoiceListResponse;
import com.dalveno.generic.response.CustomerInvoiceListResponseData;
import com.dalveno.generic.response.DistributorInvoiceListResponse;
import com.dalveno.generic.response.DistributorInvoiceListResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.exception.MissingDataException;

import app.util.CommonUtils;
import app.util.DateUtils;

import invoice.InvoiceListAdapter;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InvoiceListActivity extends FilterListActivity {

    /**
     * True selects the distributor endpoint and is forwarded to the details screen, so both
     * screens treat the invoice as the same kind.
     */
    private boolean isPrimary = true;
    /**
     * Wildcard type so either the customer or the distributor DTO list can be stored and handed to
     * the same adapter.
     */
    private List<? extends OrderBaseDTO> invoices;
    private InvoiceListAdapter adapter;
    private InvoiceFilterDetails filterDetails;
    /**
     * Taken from the TYPE extra. Only the value "INVOICE_WAITING_FOR_DELIVERY" changes the
     * defaults chosen in setupBase.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_invoice_list);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        Bundle data = getIntent().getExtras();
        if (data != null) {
            isPrimary = data.getBoolean("IS_PRIMARY", true);
            type = data.getString("TYPE");
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadInvoices();
    }

    private void loadInvoices() {
        if (isPrimary) {
            loadDistributorInvoices();
        } else {
            loadCustomerInvoices();
        }
    }

    private void loadCustomerInvoices() {
        Retrofit client = ApiClientFactory.getApiClient(this);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // With no filter the request goes out with an empty SearchCriteriaDTO. Dates are sent as
        // ISO strings built from the filter's Calendar values.
        if (filterDetails != null) {
            criteria.setInvoiceStatusFilter(filterDetails.getInvoiceStatusFilter());
            criteria.setFromDate(DateUtils.formatIsoDate(filterDetails.getStartDate()));
            criteria.setToDate(DateUtils.formatIsoDate(filterDetails.getEndDate()));
        }
        Call<CustomerInvoiceListResponse> call = client.create(CustomerInvoiceApi.class).listCustomerInvoices(criteria);
        // Shown before enqueueing; both onResponse and onFailure hide it, so every outcome clears
        // the spinner.
        showProgress();
        call.enqueue(new Callback<CustomerInvoiceListResponse>() {
            @Override
            public void onResponse(Call<CustomerInvoiceListResponse> call, Response<CustomerInvoiceListResponse> response) {
                hideProgress();
                // On 401 the token is refreshed and the user is told, but the list is not reloaded
                // and no handler runs. Refresh errors are only printed.
                if (response.code() == 401) {
                    try {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The body is used when the call succeeded or a body exists. Otherwise the
                    // error body is read as JSON into the same response type, so server error
                    // content passes through the same validation and dialog path. A parse failure
                    // is only printed and leaves the list unchanged.
                    if (response.isSuccessful() || response.body() != null) {
                        handleCustomerInvoices(response.body());
                    } else {
                        try {
                            String jsonMessage = response.errorBody().string();
                            ObjectMapper om = new ObjectMapper();
                            CustomerInvoiceListResponse body = om.readValue(jsonMessage, CustomerInvoiceListResponse.class);
                            handleCustomerInvoices(body);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CustomerInvoiceListResponse> call, Throwable t) {
                hideProgress();
                // Network or conversion failures show the throwable's message in an error dialog.
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    /**
     * Mirrors loadCustomerInvoices against DistributorInvoiceApi.list, with the same 401,
     * error-body and progress handling.
     */
    private void loadDistributorInvoices() {
        Retrofit client = ApiClientFactory.getApiClient(this);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        if (filterDetails != null) {
            criteria.setInvoiceStatusFilter(filterDetails.getInvoiceStatusFilter());
            criteria.setFromDate(DateUtils.formatIsoDate(filterDetails.getStartDate()));
            criteria.setToDate(DateUtils.formatIsoDate(filterDetails.getEndDate()));
        }
        Call<DistributorInvoiceListResponse> call = client.create(DistributorInvoiceApi.class).list(criteria);
        showProgress();
        call.enqueue(new Callback<DistributorInvoiceListResponse>() {
            @Override
            public void onResponse(Call<DistributorInvoiceListResponse> call, Response<DistributorInvoiceListResponse> response) {
                hideProgress();
                if (response.code() == 401) {
                    try {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (response.isSuccessful() || response.body() != null) {
                        handleDistributorInvoices(response.body());
                    } else {
                        try {
                            String jsonMessage = response.errorBody().string();
                            ObjectMapper om = new ObjectMapper();
                            DistributorInvoiceListResponse body = om.readValue(jsonMessage, DistributorInvoiceListResponse.class);
                            handleDistributorInvoices(body);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<DistributorInvoiceListResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    /**
     * validateResponse runs first. A null data object or null content then throws
     * MissingDataException, which the catch below turns into an error dialog. An empty list still
     * replaces invoices and rebuilds the adapter after the "no data" notice, so stale rows
     * disappear.
     */
    private void handleCustomerInvoices(CustomerInvoiceListResponse response) {
        try {
            validateResponse(response);
            CustomerInvoiceListResponseData data = response.getData();
            if (data == null) {
                MissingDataException ex = new MissingDataException("Data");
                throw ex;
            }
            List<CustomerInvoiceDTO> list = data.getContent();
            if (list == null) {
                MissingDataException ex = new MissingDataException("Customer Invoice List");
                throw ex;
            }
            if (list.size() == 0) {
                showAlertDialog(R.string.dialog_title_success, R.string.common_no_data);
            }
            invoices = list;
            onContentReady();
        } catch (Exception e) {
            String message = e.getMessage();
            showMessageDialog(R.string.dialog_title_error, message);
        }
    }

    private void handleDistributorInvoices(DistributorInvoiceListResponse response) {
        try {
            validateResponse(response);
            DistributorInvoiceListResponseData data = response.getData();
            if (data == null) {
                MissingDataException ex = new MissingDataException("Data");
                throw ex;
            }
            List<DistributorInvoiceDTO> list = data.getContent();
            if (list == null) {
                MissingDataException ex = new MissingDataException("Distributor Invoice List");
                throw ex;
            }
            if (list.size() == 0) {
                showAlertDialog(R.string.dialog_title_success, R.string.common_no_data);
            }
            invoices = list;
            onContentReady();
        } catch (Exception e) {
            String message = e.getMessage();
            showMessageDialog(R.string.dialog_title_error, message);
        }
    }

    @Override
    protected void onContentReady() {
        // A new adapter is built on every load, so any search text applied to the previous adapter
        // is not carried over.
        adapter = new InvoiceListAdapter(this, invoices);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onItemSelected(int clickedItemIndex) {
        Intent intent = new Intent(this, InvoiceDetailsActivity.class);
        intent.putExtra("IS_PRIMARY", isPrimary);
        // The clicked adapter item goes under INVOICE_DETAILS_KEY with IS_PRIMARY, using request
        // code 1005.
        intent.putExtra("INVOICE_DETAILS_KEY", adapter.getItem(clickedItemIndex));
        startActivityForResult(intent, 1005);
    }

    @Override
    protected void onFilterAction() {
        Intent intent = new Intent(this, InvoiceListFilterActivity.class);
        // Passes the current filter so the filter screen opens with it, using request code 1001.
        intent.putExtra("FILTER_DETAILS", filterDetails);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onFilterResult(Bundle data) {
        // A null bundle changes nothing and skips the reload. A bundle without FILTER_DETAILS
        // resets to an empty filter before reloading.
        if (data != null) {
            filterDetails = (InvoiceFilterDetails) data.getSerializable("FILTER_DETAILS");
            if (filterDetails == null) {
                filterDetails = new InvoiceFilterDetails();
            }
            onRefreshData();
        }
    }

    @Override
    protected void onSearchTextChanged(String keyword) {
        // The adapter is null until the first successful load, so keystrokes before then are
        // ignored.
        if (adapter != null) {
            adapter.getFilter().filter(keyword);
        }
    }

    @Override
    protected void setupBase() {
        super.setupBase();
        // An existing filter object is kept, but its status and dates are overwritten below.
        if (filterDetails == null) {
            filterDetails = new InvoiceFilterDetails();
        }
        // By default the status is null and the range covers 14 days. For type
        // INVOICE_WAITING_FOR_DELIVERY the status becomes CREATED_AND_PARTIALLY_DELIVERED and the
        // range shrinks to 7 days.
        String invoiceStatusFilter = null;
        int startDay = -14;
        if (CommonUtils.equalsStringNullSafe(type, "INVOICE_WAITING_FOR_DELIVERY")) {
            invoiceStatusFilter = OrderStatusFilter.CREATED_AND_PARTIALLY_DELIVERED.name();
            startDay = -7;
        }
        filterDetails.setInvoiceStatusFilter(invoiceStatusFilter);

        // The start is now minus startDay days with the time of day kept, so -14 gives a two-week
        // window ending at the current moment.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, startDay);
        filterDetails.setStartDate(calendar);
        filterDetails.setEndDate(Calendar.getInstance());
    }
}
