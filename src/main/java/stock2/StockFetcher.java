package stock2;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.ResultCallback;
import app.base.Result;
import app.beacon.ApiClientFactory;
import app.util.UiHelper;

import api.StockApi;

import app.exception.MissingDataException;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.StockDTO;
import com.dalveno.generic.response.StockListResponse;
import com.dalveno.generic.response.StockListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

/**
 * Controller class for fetching stock list from server.
 * It can be for all stocks
 * or, stock in a single sales center
 */
public class StockFetcher extends BaseListController {
    /**
     * The id is the class name's hash, so it is stable across runs and tags every result from this
     * fetcher.
     */
    public static Integer requestId = StockFetcher.class.getName().hashCode();
    private Long torbeViaId;
    /**
     * This is the default field selection. setResponseFields replaces it and must be called before
     * load() to take effect.
     */
    private String responseFields = "Id,Product(Id,Name,Code),Quantity";

    public StockFetcher(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(StockListResponse listResponse) {
        try {
            checkResponse(listResponse);
            StockListResponseData data = listResponse.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            List<StockDTO> stocks = data.getContent();
            if (stocks == null) throw new MissingDataException(errorMessage, "Details");

            // This runs before the callback receives the current page.
            loadNextIfLast(data);
            if (callback != null) callback.onResult(new Result(stocks,  requestId));
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestId));
        }
    }

    /**
     * Set response fields for web service
     * @param responseFields Fields to be requested
     */
    public void setResponseFields(String responseFields) {
        this.responseFields = responseFields;
    }

    /**
     * Sets sales center Id whose stocks are needed.
     * To fetch all stocks, this parameter is left as NULL
     * @param torbeViaId Sales Center Id
     */
    public void setTorbeViaId(Long torbeViaId) {
        this.torbeViaId = torbeViaId;
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // Each load() requests one page, using the page and pageSize held by BaseListController.
        searchCriteria.setPageNumber(page);
        searchCriteria.setRecordsPerPage(pageSize);
        searchCriteria.setTorbeViaId(torbeViaId);
        searchCriteria.setShowAll(false);
        searchCriteria.setResponseFields(responseFields);
        StockApi api = apiClient.create(StockApi.class);
        Call<StockListResponse> call;
        // A non-null torbeViaId chooses the single-centre endpoint. Otherwise the totals across
        // all centres are requested. The same criteria object is sent either way.
        if(torbeViaId != null) {
            call = api.stockOfATorbeVia(searchCriteria);
        }else {
            call = api.totalStockOfAllSalesCenters(searchCriteria);
        }

        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<StockListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                // Network failure reports an EmptyResult, so the caller gets a result even when
                // nothing loads.
                hideProgress();
                if (callback != null) callback.onResult(new Result(new EmptyResult(), requestId));
            }

            @Override
            public void onSuccess(Response<StockListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }
}
