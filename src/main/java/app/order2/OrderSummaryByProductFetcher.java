/*
 * Requests one page of order totals grouped by product and hands the reply to a ResultCallback
 * tagged with requestCode. An optional OrderFilterState, set before loadData, adds search text, a
 * date range and list filters, and can narrow the totals to one chemist. loadData shows progress,
 * enqueues the call and hides progress on either outcome. handleResponse then gives the callback
 * the response data, or an EmptyResult after an error dialog.
 */
package app.order2;

import android.content.Context;

import app.exception.MissingDataException;

import api.OrderApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;

import app.filter.OrderFilterState;

import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.OrderSummaryByProductResponse;
import com.dalveno.generic.response.OrderSummaryByProductResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OrderSummaryByProductFetcher extends BaseListController {
    /**
     * Hash of the class name, so results from this fetcher are told apart from other controllers
     * reporting to the same callback.
     */
    public static Integer requestCode = OrderSummaryByProductFetcher.class.getName().hashCode();

    /**
     * Null until setFilter is called; with no filter only paging values and the field list are
     * sent.
     */
    private OrderFilterState filter;

    public OrderSummaryByProductFetcher(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(OrderSummaryByProductResponse response) {
        try {
            // Any exception from these checks, including one caused by a null body, is caught
            // below and reported as an EmptyResult.
            this.checkResponse(response);
            OrderSummaryByProductResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            if (data.getContent() == null) throw new MissingDataException(errorMessage, "Details");
            if (callback != null) {
                callback.onResult(new Result(data, requestCode));
            }
        } catch (Exception ex) {
            // The user sees the message from the failing check, then the callback receives an
            // EmptyResult carrying this class's requestCode.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestCode));
            }
        }
    }

    public void setFilter(OrderFilterState filter) {
        // Read at the next loadData call; setting it does not trigger a request by itself.
        this.filter = filter;
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setPageNumber(page);
        searchCriteria.setRecordsPerPage(pageSize);
        if(filter != null) {
            searchCriteria.setApproveFilter(filter.getSearchText());
            searchCriteria.setFromDate(DateUtils.formatIsoDate(filter.getFromDate()));
            searchCriteria.setToDate(DateUtils.formatIsoDate(filter.getToDate()));
            if(filter.getStatus() != null) searchCriteria.setMarketIdList(Collections.singletonList(filter.getStatus().getRowKey()));
            // When a market is chosen, its parent key goes out as the chemist id, so the product
            // totals are requested for that chemist only.
            if(filter.getMarket() != null) searchCriteria.setChemistId(filter.getMarket().getParentKey());
        }
        // Only the product's id and name, the quantity and the amount are requested; other fields
        // of the returned content should not be relied on.
        searchCriteria.setResponseFields("Id,Product(Id,Name),OrderQuantity,OrderAmount");
        Call<OrderSummaryByProductResponse> call = apiClient.create(OrderApi.class).aggregatedOrderByProduct(searchCriteria);
        // Shown before enqueue and hidden at the top of both onError and onSuccess, so no reply
        // leaves it visible.
        showProgress();
        extractError(call);

        call.enqueue(new BaseCallback<OrderSummaryByProductResponse>(context) {
            @Override
            public void onError(Throwable e) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<OrderSummaryByProductResponse> response) {
                hideProgress();
                // A null body is passed on unchanged; handleResponse's catch covers it.
                handleResponse(response.body());
            }
        });
    }
}
