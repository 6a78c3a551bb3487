/*
 * Requests the pending orders of one kind, primary or secondary, and lists them for searching.
 * onRefreshData builds the criteria and passes the matching API call to fetchOrders. A usable
 * reply is stored in orders, and onContentReady rebuilds the adapter. A tap opens the details
 * screen for a result, and a reported change triggers a new request.
 */
package com.dalveno.generic.ui.order;

import android.content.Intent;
import android.os.Bundle;

import app.beacon.ApiClientFactory;
import app.domain.ApprovalStatus;
import app.exception.MissingDataException;
import app.order.SavedOrderAdapter;
import app.ui.ListSearchActivity;

import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseListResponseData;
import com.dalveno.generic.response.BaseResponse;
import com.dalveno.seliconPlus.beacon2.R;

import api.FenroBexApi;
import api.PrimaryOrderApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The saved distributor (IS_PRIMARY_ORDER) or customer orders: those still waiting for a decision,
 * so they carry no approval status yet. A row opens the order's details, where it can be edited,
 * approved or rejected; the list reloads when the details report a change.
 */
public class SavedOrderListActivity extends ListSearchActivity {

    /**
     * Defaults to true, so without extras the list shows primary orders.
     */
    private boolean isPrimaryOrder = true;
    private List<? extends OrderBaseDTO> orders;
    private SavedOrderAdapter adapter;

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_saved_order_list);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isPrimaryOrder = extras.getBoolean("IS_PRIMARY_ORDER", true);
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // The status is sent as the enum constant's name.
        criteria.setApproveFilter(ApprovalStatus.PENDING.name());
        if (isPrimaryOrder) {
            fetchOrders(ApiClientFactory.getApiClient(this).create(PrimaryOrderApi.class).listPrimaryOrders(criteria));
        } else {
            fetchOrders(ApiClientFactory.getApiClient(this).create(FenroBexApi.class).listSecondaryOrders(criteria));
        }
    }

    /**
     * The bound lets the primary and secondary calls share one callback, since each reply's data
     * is a list of some OrderBaseDTO subtype.
     */
    private <T extends BaseResponse<? extends BaseListResponseData<? extends OrderBaseDTO>>> void fetchOrders(Call<T> call) {
        showProgress();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                hideProgress();
                try {
                    validateResponse(response.body());
                    BaseListResponseData<? extends OrderBaseDTO> data = response.body().getData();
                    // A missing data block and a missing content list both report "Data".
                    if (data == null || data.getContent() == null) {
                        throw new MissingDataException("Data");
                    }
                    // An empty list only shows a notice and then carries on, so the adapter is
                    // rebuilt empty and the old rows are cleared.
                    if (data.getContent().isEmpty()) {
                        showAlertDialog(R.string.dialog_title_success, R.string.common_no_data);
                    }
                    orders = data.getContent();
                    onContentReady();
                } catch (Exception ex) {
                    showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    @Override
    protected void onContentReady() {
        // A new adapter is built on each load over the latest orders.
        adapter = new SavedOrderAdapter(this, orders);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onSearchTextChanged(String text) {
        // The guard covers search input that arrives before the first load.
        if (adapter != null) {
            adapter.getFilter().filter(text);
        }
    }

    @Override
    protected void onItemSelected(int position) {
        Intent intent = new Intent(this, OrderDetailsActivity.class);
        intent.putExtra("IS_PRIMARY_ORDER", isPrimaryOrder);
        // The details screen gets the same order type and the adapter's item at the tapped row.
        intent.putExtra("ORDER", adapter.getItem(position));
        startActivityForResult(intent, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All of these must hold to reload: request 102, RESULT_OK, an intent present, and
        // ACTION_OCCURRED set to true.
        if (requestCode == 102 && resultCode == RESULT_OK && data != null
                && data.getBooleanExtra("ACTION_OCCURRED", false)) {
            onRefreshData();
        }
    }
}
