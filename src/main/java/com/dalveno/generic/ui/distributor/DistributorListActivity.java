/*
 * Loads the active distributors from the server and shows them in a searchable list. setupBase
 * copies the intent extras into selectOnly, marketId and customer; onRefreshData turns those
 * fields into search criteria and enqueues the request. A usable reply is stored in distributors,
 * and onContentReady builds a new adapter over it. Search text is passed to the adapter's filter,
 * and in select mode a tap hands the tapped distributor back to the caller.
 */
package com.dalveno.generic.ui.distributor;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.ui.ListSearchActivity;

import api.DistributorApi;

import distributor.DistributorAdapter;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorListResponse;
import com.dalveno.generic.response.DistributorListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Searchable list of the active distributors (distributor/listByMarket), narrowed to the market of
 * MARKET_ID when given and to the customer of CUSTOMER_DETAILS_KEY when given. With SELECT_ONLY a
 * tap returns the distributor to the caller under DISTRIBUTOR_DETAILS_KEY.
 */
public class DistributorListActivity extends ListSearchActivity {

    /**
     * Null until a load succeeds; each successful load replaces the whole list rather than merging
     * into it.
     */
    private List<DistributorDTO> distributors;
    private DistributorAdapter adapter;
    /**
     * Defaults to false, so a caller that does not ask for select mode gets a list whose taps do
     * nothing.
     */
    private boolean selectOnly = false;
    /**
     * Boxed so that null can mean "no market filter".
     */
    private Long marketId;
    private CustomerDTO customer;

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_distributor_list);
    }

    @Override
    protected void setupBase() {
        super.setupBase();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selectOnly = extras.getBoolean("SELECT_ONLY", false);
            if (extras.containsKey("MARKET_ID")) {
                // The containsKey check matters because Bundle.getLong returns 0 for a missing
                // key, which would otherwise filter by market 0.
                marketId = extras.getLong("MARKET_ID");
            }
            // Stays null when the extra is absent, and then no customer filter is sent.
            customer = (CustomerDTO) extras.getSerializable("CUSTOMER_DETAILS_KEY");
        }
    }

    @Override
    protected void onContentReady() {
        // A fresh adapter is built on every load, so it always wraps the latest distributors list.
        adapter = new DistributorAdapter(this, distributors);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onSearchTextChanged(String text) {
        // The guard covers search input that arrives before any adapter exists.
        if (adapter != null) {
            adapter.getFilter().filter(text);
        }
    }

    @Override
    protected void onItemSelected(int position) {
        if (adapter != null && selectOnly) {
            Intent data = new Intent();
            // The row position is resolved by the adapter, so the returned distributor is the one
            // shown at that row.
            data.putExtra("DISTRIBUTOR_DETAILS_KEY", adapter.getItem(position));
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        fetchDistributors();
    }

    private void fetchDistributors() {
        // A new client is built for each refresh.
        Retrofit client = ApiClientFactory.createApiClient(this);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // Only active distributors are requested, whatever the extras say.
        criteria.setActive(true);
        if (marketId != null) {
            // The single market id is wrapped as a one-element list.
            criteria.setMarketIdList(Collections.singletonList(marketId));
        }
        if (customer != null) {
            criteria.setCustomerId(customer.getId());
        }
        Call<DistributorListResponse> apiCall = client.create(DistributorApi.class).listDistributorsByMarket(criteria);
        // Progress is shown before the call is queued, and both callbacks hide it again.
        showProgress();
        apiCall.enqueue(new Callback<DistributorListResponse>() {
            @Override
            public void onFailure(@NonNull Call<DistributorListResponse> call, @NonNull Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call<DistributorListResponse> call, @NonNull Response<DistributorListResponse> response) {
                hideProgress();
                // Retrofit gives a null body for a non-2xx status, and that null reaches
                // onDistributorsLoaded unchanged.
                onDistributorsLoaded(response.body());
            }
        });
    }

    private void onDistributorsLoaded(DistributorListResponse response) {
        try {
            // Any exception from validation or from the two missing-data checks goes to the one
            // catch below, which shows its message and leaves the previous list in place.
            validateResponse(response);
            DistributorListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException("Data");
            }
            if (data.getContent() == null) {
                throw new MissingDataException("Distributor List");
            }
            distributors = data.getContent();
            onContentReady();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }
}
