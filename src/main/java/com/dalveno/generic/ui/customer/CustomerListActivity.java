/*
 * Fetches the active customers and shows them in a filterable list. onRefreshData starts
 * fetchCustomers, whose Retrofit callback hands the body to onCustomersLoaded; that method checks
 * the reply, stores the customers and calls onContentReady again, which builds a fresh adapter
 * over the new list. A tap does something only when SELECT_ONLY was set: it returns the chosen
 * customer and closes the screen.
 */
package com.dalveno.generic.ui.customer;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.ui.ListSearchActivity;

import api.CustomerApi;

import chemist.CustomerAdapter;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CustomerListResponse;
import com.dalveno.generic.response.CustomerListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Searchable list of the active customers (customer/list). With SELECT_ONLY a tap returns the
 * customer to the caller under CUSTOMER_DETAILS_KEY.
 */
public class CustomerListActivity extends ListSearchActivity {

    private List<CustomerDTO> customers;
    private CustomerAdapter adapter;
    /**
     * False unless the launching intent sets SELECT_ONLY; in browse mode taps are ignored.
     */
    private boolean selectOnly = false;

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_customer_list);
    }

    @Override
    protected void setupBase() {
        super.setupBase();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selectOnly = extras.getBoolean("SELECT_ONLY", false);
        }
    }

    @Override
    protected void onContentReady() {
        // Also called from onCustomersLoaded; each call replaces the adapter, so the list shows
        // whatever customers holds now, which is null before the first load.
        adapter = new CustomerAdapter(this, customers);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onSearchTextChanged(String text) {
        // The null check covers typing before any adapter has been built.
        if (adapter != null) {
            adapter.getFilter().filter(text);
        }
    }

    @Override
    protected void onItemSelected(int position) {
        // Both conditions must hold; with selectOnly false a tap neither returns a result nor
        // finishes.
        if (adapter != null && selectOnly) {
            Intent data = new Intent();
            data.putExtra("CUSTOMER_DETAILS_KEY", adapter.getItem(position));
            // RESULT_OK together with the customer lets a caller that started this screen for a
            // result read CUSTOMER_DETAILS_KEY.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Each refresh fetches the full list again.
        fetchCustomers();
    }

    private void fetchCustomers() {
        Retrofit client = ApiClientFactory.createApiClient(this);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // Only active customers are requested.
        criteria.setActive(true);
        Call<CustomerListResponse> apiCall = client.create(CustomerApi.class).list(criteria);
        showProgress();
        // A plain Retrofit Callback: onResponse runs for any HTTP status, so a non-2xx reply
        // reaches onCustomersLoaded with a null body and ends in the error dialog there.
        apiCall.enqueue(new Callback<CustomerListResponse>() {
            @Override
            public void onFailure(@NonNull Call<CustomerListResponse> call, @NonNull Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call<CustomerListResponse> call, @NonNull Response<CustomerListResponse> response) {
                hideProgress();
                onCustomersLoaded(response.body());
            }
        });
    }

    private void onCustomersLoaded(CustomerListResponse response) {
        try {
            validateResponse(response);
            CustomerListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException("Data");
            }
            if (data.getContent() == null) {
                throw new MissingDataException("Customer List");
            }
            // Replaces the stored list; the next line rebuilds the adapter so the new customers
            // are shown.
            customers = data.getContent();
            onContentReady();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }
}
