/*
 * Requests one page of order totals grouped by chemist and hands the reply to a ResultCallback
 * tagged with requestCode. A caller may set an OrderFilterState first. loadData then builds a
 * SearchCriteriaDTO from the inherited page and pageSize plus any filter values, shows progress
 * and enqueues the call. The reply goes through handleResponse, which passes the response data to
 * the callback, or shows an error dialog and passes an EmptyResult.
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
import com.dalveno.generic.response.OrderSummaryByChemistResponse;
import com.dalveno.generic.response.OrderSummaryByChemistResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OrderSummaryByChemistFetcher extends BaseListController {
    /**
     * Derived from the class name so a callback shared by several controllers can tell which one
     * answered.
     */
    public static Integer requestCode = OrderSummaryByChemistFetcher.class.getName().hashCode();

    /**
     * Stays null until setFilter is called; loadData then sends only paging values and the field
     * list.
     */
    private OrderFilterState filter;

    public OrderSummaryByChemistFetcher(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(OrderSummaryByChemistResponse response) {
        try {
            // Anything thrown here lands in the catch below, whether it comes from checkResponse
            // or from dereferencing a null body. Either way the caller gets an EmptyResult instead
            // of data.
            this.checkResponse(response);
            OrderSummaryByChemistResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            if (data.getContent() == null) throw new MissingDataException(errorMessage, "Details");
            if (callback != null) {
                callback.onResult(new Result(data, requestCode));
            }
        } catch (Exception ex) {
            // The dialog comes first; the EmptyResult then tells the caller, under the same
            // requestCode, that no data will come for this request.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestCode));
            }
        }
    }

    public void setFilter(OrderFilterState filter) {
        // Only the reference is stored, so changes made to the state object later still reach the
        // next loadData call.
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
        }
        // Only these fields are requested, so the callback should not rely on any other field of
        // the returned content.
        searchCriteria.setResponseFields("Id,Chemist(Id,Name),OrderCount,OrderAmount");
        Call<OrderSummaryByChemistResponse> call = apiClient.create(OrderApi.class).aggregatedOrderByChemist(searchCriteria);
        // Progress is shown here and hidden first thing in both callback branches, so error and
        // success replies both clear it.
        showProgress();
        extractError(call);

        call.enqueue(new BaseCallback<OrderSummaryByChemistResponse>(context) {
            @Override
            public void onError(Throwable e) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<OrderSummaryByChemistResponse> response) {
                hideProgress();
                // The body can be null here; handleResponse's catch turns that case into the error
                // dialog and an EmptyResult.
                handleResponse(response.body());
            }
        });
    }
}
