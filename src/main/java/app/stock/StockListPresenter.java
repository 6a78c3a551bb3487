/*
 * Fetches one page of stock from StockApi.totalStockOfAllSalesCenters for the set customer and
 * hands the outcome to the ResultCallback. Callers set customerId, and optionally fields, before
 * loadData; page and pageSize come from BaseListController. On success the StockDTO list is
 * reported. A failed call reports an EmptyResult without a dialog, while a response that lacks a
 * part shows an error dialog and then reports an EmptyResult.
 */
package app.stock;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.util.UiHelper;

import api.StockApi;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.StockDTO;
import com.dalveno.generic.response.StockListResponse;
import com.dalveno.generic.response.StockListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads the stock a customer can be served from (the order screen's product dialog shows it
 * beside each product); the result carries the list of StockDTO under {@link #tag}.
 */
public class StockListPresenter extends BaseListController {

    /**
     * Hash of the class name, so the callback can tell this result apart from others; String
     * hashing gives the same value on every run.
     */
    public static Integer tag = StockListPresenter.class.getName().hashCode();

    private Long customerId;
    /**
     * The default response projection: id, the product's id, name and code, and the quantity.
     * setFields replaces it as a whole.
     */
    private String fields = "Id,Product(Id,Name,Code),Quantity";

    public StockListPresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        searchCriteria.setPageNumber(page);
        searchCriteria.setRecordsPerPage(pageSize);
        searchCriteria.setCustomerId(customerId);
        searchCriteria.setResponseFields(fields);
        Call<StockListResponse> call = apiClient.create(StockApi.class).totalStockOfAllSalesCenters(searchCriteria);
        // The progress indicator is shown before enqueue and hidden first thing in both callbacks,
        // so it is cleared however the call ends.
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<StockListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) callback.onResult(new Result(new EmptyResult(), tag));
            }

            @Override
            public void onSuccess(Response<StockListResponse> response) {
                hideProgress();
                try {
                    StockListResponse listResponse = response.body();
                    // Any exception from checkResponse or from the null checks below, including
                    // one caused by a null body, ends in the catch, which shows its message and
                    // reports an EmptyResult.
                    checkResponse(listResponse);
                    StockListResponseData data = listResponse.getData();
                    // The second argument names the missing part of the response.
                    if (data == null) throw new MissingDataException(errorMessage, "Data");
                    List<StockDTO> stocks = data.getContent();
                    if (stocks == null) throw new MissingDataException(errorMessage, "Content");
                    if (callback != null) callback.onResult(new Result(stocks, tag));
                } catch (Exception e) {
                    UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
                    if (callback != null) callback.onResult(new Result(new EmptyResult(), tag));
                }
            }
        });
    }
}
