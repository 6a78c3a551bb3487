/*
 * Shows a searchable list of product returns, fetching distributor returns or customer returns
 * from the server depending on the IS_PRIMARY extra. setupBase seeds a ReturnListFilter with a
 * default date window. onRefreshData turns that filter into a SearchCriteriaDTO request, and the
 * async callback validates the response, stores the list in returns and rebuilds the adapter in
 * onContentReady. The filter screen is opened for a result, and the filter it returns replaces the
 * current one before a reload. Typed search text only filters the adapter that is already loaded,
 * without a new request.
 */
package com.dalveno.generic.ui.productReturn;

import android.content.Intent;
import android.os.Bundle;

import app.beacon.ApiClientFactory;

import app.ui.FilterListActivity;

import com.dalveno.generic.dto.CustomerReturnDTO;
import com.dalveno.generic.dto.DistributorReturnDTO;
import com.dalveno.generic.dto.ReturnDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CustomerReturnListResponse;
import com.dalveno.generic.response.CustomerReturnListResponseData;
import com.dalveno.generic.response.DistributorReturnListResponse;
import com.dalveno.generic.response.DistributorReturnListResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.exception.MissingDataException;

import api.CustomerReturnApi;
import api.DistributorReturnApi;

import app.base.TokenManager;

import app.domain.ApprovalStatus;

import app.filter.ReturnListFilter;

import app.util.CommonUtils;
import app.util.DateUtils;

import adapters.ReturnListAdapter;

import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ReturnListActivity extends FilterListActivity {

    /**
     * Screen variant from the TYPE extra. Only the value PENDING_RETURN_LIST changes behaviour, by
     * narrowing the default filter in setupBase.
     */
    private String type;
    private ReturnListAdapter adapter;
    /**
     * Shared with ReturnListFilterActivity through the FILTER_DETAILS extra. Label carries the
     * return status and text the approval status, alongside the from and to dates.
     */
    private ReturnListFilter filter;
    /**
     * Wildcard type because it holds either the customer list or the distributor list, whichever
     * loaded last; onContentReady builds the adapter from it.
     */
    private List<? extends ReturnDTO> returns;
    /**
     * True selects the distributor endpoints and false the customer ones; it stays false when the
     * extra is missing.
     */
    private boolean isPrimary;

    /**
     * Checks the response through validateResponse, then requires non-null data and content. Any
     * exception, including a MissingDataException naming the missing part, ends in an error
     * dialog; returns is not reassigned, so the previously shown list stays.
     */
    private void handleCustomerReturnList(CustomerReturnListResponse response) {
        try {
            validateResponse(response);
            CustomerReturnListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException("Data");
            }
            List<CustomerReturnDTO> list = data.getContent();
            if (list == null) {
                throw new MissingDataException("Customer Return List");
            }
            returns = list;
            onContentReady();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * Same checks as the customer handler, applied to distributor responses; on success it stores
     * the new list and rebuilds the adapter through onContentReady.
     */
    private void handleDistributorReturnList(DistributorReturnListResponse response) {
        try {
            validateResponse(response);
            DistributorReturnListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException("Data");
            }
            List<DistributorReturnDTO> rtn = data.getContent();
            if (rtn == null) {
                throw new MissingDataException("Distributor Return List");
            }
            returns = rtn;
            onContentReady();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    private void loadCustomerReturns() {
        Retrofit apiClient = ApiClientFactory.getApiClient(this);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        // Without a filter the criteria go out empty. With one, label maps to the return status
        // filter, text to the approval filter, and both dates are sent as ISO date strings.
        if (filter != null) {
            searchCriteria.setReturnStatusFilter(filter.getLabel());
            searchCriteria.setApproveFilter(filter.getText());
            searchCriteria.setFromDate(DateUtils.formatIsoDate(filter.getFromDate()));
            searchCriteria.setToDate(DateUtils.formatIsoDate(filter.getToDate()));
        }
        Call<CustomerReturnListResponse> call = apiClient
                .create(CustomerReturnApi.class)
                .list(searchCriteria);

        showProgress();
        call.enqueue(new Callback<CustomerReturnListResponse>() {

            @Override
            public void onResponse(Call<CustomerReturnListResponse> call, Response<CustomerReturnListResponse> response) {
                hideProgress();
                // A 401 refreshes the token and shows a notice. This branch neither retries nor
                // reloads, so the list stays as it was until the next refresh.
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The error body is read as JSON of the same response type, so the server's
                    // message reaches validateResponse and the error dialog. If the error body
                    // cannot be read or parsed, the exception is only printed and no dialog
                    // appears.
                    if (!response.isSuccessful() && response.body() == null) {
                        // Something went wrong here
                        try {
                            String json = response.errorBody().string();
                            ObjectMapper mapper = new ObjectMapper();
                            CustomerReturnListResponse r = mapper.readValue(json, CustomerReturnListResponse.class);
                            handleCustomerReturnList(r);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Request successful
                        // We have received our result here
                        handleCustomerReturnList(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<CustomerReturnListResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    private void loadDistributorReturns() {
        Retrofit apiClient = ApiClientFactory.getApiClient(this);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        if (filter != null) {
            searchCriteria.setReturnStatusFilter(filter.getLabel());
            searchCriteria.setApproveFilter(filter.getText());
            searchCriteria.setFromDate(DateUtils.formatIsoDate(filter.getFromDate()));
            searchCriteria.setToDate(DateUtils.formatIsoDate(filter.getToDate()));
        }
        Call<DistributorReturnListResponse> call = apiClient
                .create(DistributorReturnApi.class)
                .list(searchCriteria);

        showProgress();
        // Handled exactly like the customer call: a 401 refreshes the token, a failed response is
        // parsed from its error body, and anything else goes to handleDistributorReturnList.
        call.enqueue(new Callback<DistributorReturnListResponse>() {

            @Override
            public void onResponse(Call<DistributorReturnListResponse> call, Response<DistributorReturnListResponse> response) {
                hideProgress();
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!response.isSuccessful() && response.body() == null) {
                        // Something went wrong here
                        try {
                            String json = response.errorBody().string();
                            ObjectMapper mapper = new ObjectMapper();
                            DistributorReturnListResponse r = mapper.readValue(json, DistributorReturnListResponse.class);
                            handleDistributorReturnList(r);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Request successful
                        // We have received our result here
                        handleDistributorReturnList(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<DistributorReturnListResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    private void loadReturns() {
        // Primary means distributor returns. The two loaders differ only in endpoint and response
        // type.
        if (isPrimary) {
            loadDistributorReturns();
        } else {
            loadCustomerReturns();
        }
    }

    @Override
    protected void onSearchTextChanged(String text) {
        // The adapter exists only after the first onContentReady, so text typed before any load is
        // not applied. Filtering runs over the items already in the adapter, not on the server.
        if (adapter != null) {
            adapter.getFilter().filter(text);
        }
    }

    @Override
    protected void onContentReady() {
        // A new adapter replaces the old one on each call. The unchecked cast is what lets the one
        // adapter take either subtype list.
        adapter = new ReturnListAdapter(this, (List<ReturnDTO>) returns);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onFilterAction() {
        Intent intent = new Intent(this, ReturnListFilterActivity.class);
        // Request code 1001 pairs with onFilterResult. The current filter is passed so the filter
        // screen starts from the active choices.
        intent.putExtra("FILTER_DETAILS", filter);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onFilterResult(Bundle bundle) {
        if (bundle != null) {
            // A bundle without a filter falls back to a fresh ReturnListFilter rather than null.
            // Any non-null bundle then triggers a reload with the new criteria.
            filter = (ReturnListFilter) bundle.getSerializable("FILTER_DETAILS");
            if (filter == null) {
                filter = new ReturnListFilter();
            }
            onRefreshData();
        }
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isPrimary = bundle.getBoolean("IS_PRIMARY", false);
            type = bundle.getString("TYPE");
        }
    }

    @Override
    protected void onRefreshData() {
        // Every refresh, whether from the base class or from a filter result, goes to the server
        // again through loadReturns.
        super.onRefreshData();
        loadReturns();
    }

    @Override
    protected void setupBase() {
        super.setupBase();
        if (filter == null) {
            filter = new ReturnListFilter();
        }
        // Default range: last 14 days, or last 7 days of pending returns
        String txt = null;
        int n = -7 * 2;
        // type must already be set by onInitViews for this branch to apply. Example: with
        // PENDING_RETURN_LIST, text becomes the PENDING name and n = -7; otherwise text is set to
        // null and n = -7 * 2 = -14 days. Label is left untouched in both cases.
        if (CommonUtils.equalsStringNullSafe(type, "PENDING_RETURN_LIST")) {
            txt = ApprovalStatus.PENDING.getName();
            n = -7;
        }
        Calendar fromDate = Calendar.getInstance();
        fromDate.add(Calendar.DATE, n);
        filter.setText(txt);
        filter.setFromDate(fromDate);
        // The to-date is the current moment, so the window ends now and starts n days earlier at
        // the same time of day.
        filter.setToDate(Calendar.getInstance());
    }

    @Override
    protected void loadData() {
        // Rebuilds the adapter from whatever returns currently holds, without a network call.
        super.loadData();
        onContentReady();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initContent() {
        setContentView(R.layout.activity_return_list);
    }

    @Override
    protected void onItemSelected(int position) {
        // Request code 1009. The details screen receives the same IS_PRIMARY flag, so it treats
        // the item as a distributor return or a customer return accordingly.
        Intent intent = new Intent(this, ReturnDetailsActivity.class);
        intent.putExtra("IS_PRIMARY", isPrimary);
        intent.putExtra("RETURN_DETAILS_KEY", adapter.getItem(position));
        startActivityForResult(intent, 1009);
    }
}
