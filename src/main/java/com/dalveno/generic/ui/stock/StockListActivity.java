/*
 * Shows a searchable list of product stock whose source is chosen by the TYPE extra:
 * DISTRIBUTOR_STOCK_LIST calls DistributorStockApi through Retrofit, while
 * DISTRIBUTOR_RETURN_STOCK_LIST runs DistributorReturnStockTask, whose outcome comes back through
 * onResult. Both paths store the list in stocks and rebuild the adapter, and the search box
 * filters the current adapter as the user types. Extras are read in onInitViews and the list and
 * search views are looked up in onSetupComplete, so listener setup and adapter updates depend on
 * those having run. With SELECT_ONLY set, tapping a row returns that row's product under
 * PRODUCT_DETAILS_KEY and finishes.
 */
package com.dalveno.generic.ui.stock;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import app.beacon.ApiClientFactory;

import app.ui.ToolbarActivity;

import app.util.CommonUtils;

import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorStockDTO;
import com.dalveno.generic.dto.ProductStockDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorStockListResponse;
import com.dalveno.generic.response.DistributorStockListResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import api.DistributorStockApi;

import app.base.ResultCallback;
import app.base.Result;
import app.base.TokenManager;

import app.exception.MissingDataException;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;
import retrofit2.Callback;

import app.stocklist.StockListAdapter;

import stock.DistributorReturnStockTask;

public class StockListActivity extends ToolbarActivity implements ResultCallback {
    private DistributorDTO distributor;
    private ListView listView;
    private StockListAdapter adapter;
    private EditText searchEditText;
    /**
     * Read from the SELECT_ONLY extra; when false, row taps do nothing.
     */
    private boolean selectOnly = false;
    /**
     * Holds the latest list from either source; null until a fetch has delivered one.
     */
    private List<? extends ProductStockDTO> stocks;
    /**
     * The TYPE extra; it alone decides which fetch onRefreshData runs.
     */
    private String type;

    /**
     * Any exception from validateResponse or the missing-data checks is shown in an error dialog
     * and leaves the previous list in place. An empty content list still replaces stocks and
     * rebuilds the adapter, so the screen is cleared while the no-data alert shows.
     */
    private void handleStockList(DistributorStockListResponse body) {
        try {
            validateResponse(body);
            DistributorStockListResponseData data = body.getData();
            if (data == null) throw new MissingDataException("Data");
            List<DistributorStockDTO> stockDTOList = data.getContent();
            if (stockDTOList == null) throw new MissingDataException("Stock List");
            if (stockDTOList.size() == 0)
                showAlertDialog(R.string.dialog_title_success, R.string.common_no_data);
            stocks = stockDTOList;
            updateAdapter();
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    private void onItemSelected(int i) {
        // Positions outside the adapter's current count are ignored.
        if (adapter == null || i < 0 || i >= adapter.getCount()) return;
        ProductStockDTO stock = adapter.getItem(i);
        if (selectOnly) {
            Intent data = new Intent();
            // A null row still returns RESULT_OK, but with no product extra.
            if (stock != null) {
                data.putExtra("PRODUCT_DETAILS_KEY", stock.getProduct());
            }
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void updateAdapter() {
        // A new adapter is built on every call, so the search listener filters whichever adapter
        // is current when the text changes. Needs listView from onSetupComplete.
        adapter = new StockListAdapter(StockListActivity.this, this.stocks);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void fetchDistributorStock() {
        // Without a distributor no request is made and no progress indicator is shown.
        if (distributor == null) return;
        Retrofit client = ApiClientFactory.getApiClient(this);
        DistributorStockApi api = client.create(DistributorStockApi.class);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        searchCriteriaDTO.setDistributorId(distributor.getId());
        Call<DistributorStockListResponse> request = api.listDistributorStock(searchCriteriaDTO);
        showProgress();
        request.enqueue(new Callback<DistributorStockListResponse>() {
            @Override
            public void onResponse(Call<DistributorStockListResponse> call, Response<DistributorStockListResponse> response) {
                hideProgress();
                try {
                    // A 401 refreshes the token and tells the user, but the request is not
                    // retried, so the list stays as it was.
                    if (response.code() == 401) {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if (response.isSuccessful() || response.body() != null) {
                        handleStockList(response.body());
                    } else {
                        // Otherwise the error JSON is parsed with Jackson into the same response
                        // type, so server error details go through the same validation and error
                        // dialog.
                        String json = response.errorBody().string();
                        DistributorStockListResponse errorResponse = new ObjectMapper().readValue(json, DistributorStockListResponse.class);
                        handleStockList(errorResponse);
                    }
                } catch (Exception e) {
                    // Failures reading or parsing the error body are only logged; the progress
                    // indicator is already hidden.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DistributorStockListResponse> call, Throwable t) {
                hideProgress();
                // Network or conversion failures show the throwable's message in an error dialog.
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    /**
     * Works with or without a distributor; without one the criteria carry no distributor id. The
     * list arrives in onResult.
     */
    private void fetchReturnStock() {
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        if (distributor != null) {
            searchCriteriaDTO.setDistributorId(distributor.getId());
        }
        DistributorReturnStockTask returnStockTask = new DistributorReturnStockTask(this, this);
        returnStockTask.fetchReturnStock(searchCriteriaDTO);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_stock_list);
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        // Taps only have an effect in select-only mode; see onItemSelected.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onItemSelected(i);
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Keystrokes before an adapter exists are dropped, and a rebuilt adapter is not
                // filtered again from here.
                if (adapter != null) adapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Matching is null-safe, so a missing TYPE or any other value fetches nothing.
        if (CommonUtils.equalsStringNullSafe(type, "DISTRIBUTOR_STOCK_LIST")) {
            fetchDistributorStock();
        } else if (CommonUtils.equalsStringNullSafe(type, "DISTRIBUTOR_RETURN_STOCK_LIST")) {
            fetchReturnStock();
        }
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, type and distributor stay null and selectOnly stays false.
            type = extras.getString("TYPE", "");
            distributor = (DistributorDTO) extras.getSerializable("DISTRIBUTOR_DETAILS_KEY");
            selectOnly = extras.getBoolean("SELECT_ONLY", false);
        }
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        // These lookups must happen before onInitListeners and any updateAdapter call, both of
        // which dereference them.
        listView = (ListView) findViewById(R.id.list);
        searchEditText = (EditText) findViewById(R.id.et_search);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Builds the adapter from whatever stocks holds, which is null before any fetch has
        // finished.
        updateAdapter();
    }

    @Override
    public void onResult(Result result) {
        if (result == null) return;
        // Only results tagged by DistributorReturnStockTask are taken. The cast checks only that
        // the data is a List; anything else fails it, is logged, and leaves the list unchanged.
        if (CommonUtils.equalsInteger(result.getRequestCode(), DistributorReturnStockTask.requestTag)) {
            try {
                stocks = (List<? extends ProductStockDTO>) result.getData();
                updateAdapter();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
