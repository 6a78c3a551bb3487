/*
 * Fetches the current stock of products for a search criteria and delivers the list of
 * ProductStockDTO to the callback. It uses a plain Retrofit Callback and sorts the HTTP reply
 * itself. A 401 refreshes the token through TokenManager and shows a notice, a successful reply or
 * one with a body goes to deliverStockList, and any other reply has its error body parsed with
 * Jackson into the same response type. The callback receives a Result only on success; errors are
 * reported with alerts.
 */
package stock;

import app.exception.MissingDataException;

import android.content.Context;

import app.base.BaseListController;
import app.base.Result;
import app.base.ResultCallback;
import app.base.TokenManager;

import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.ProductStockDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CurrentStockOfProductsListResponse;
import com.dalveno.generic.response.CurrentStockOfProductsListResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import api.DistributorStockApi;

import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CurrentStockTask extends BaseListController {
    public static Integer requestTag = CurrentStockTask.class.getName().hashCode();

    public CurrentStockTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Missing parts raise message-only MissingDataException labels "Data" and "Stock List". On any
     * exception the alert is shown and the callback is not called.
     */
    private void deliverStockList(CurrentStockOfProductsListResponse response) {
        try {
            checkResponse(response);
            CurrentStockOfProductsListResponseData responseData = response.getData();
            if (responseData == null) throw new MissingDataException("Data");
            List<ProductStockDTO> stockList = responseData.getContent();
            if (stockList == null) throw new MissingDataException("Stock List");
            if (callback != null) callback.onResult(new Result(stockList, requestTag));
        } catch (Exception ex) {
            showErrorAlert(R.string.dialog_title_error, ex.getMessage());
        }
    }

    public void fetchCurrentStock(SearchCriteriaDTO criteria) {
        // A null criteria returns at once, with no request, no progress indicator and no callback.
        if (criteria == null) return;
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        Call<CurrentStockOfProductsListResponse> apiCall = apiClient.
                create(DistributorStockApi.class)
                .listCurrentStockOfProducts(criteria);
        showProgress();
        apiCall.enqueue(new Callback<CurrentStockOfProductsListResponse>() {
            @Override
            public void onFailure(Call<CurrentStockOfProductsListResponse> call, Throwable
                    throwable) {
                hideProgress();
                // The callback gets nothing here; only the alert reports the network failure.
                showErrorAlert(R.string.dialog_title_error, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<CurrentStockOfProductsListResponse> call,
                          Response<CurrentStockOfProductsListResponse> apiResponse) {
                hideProgress();
                try {
                    // Checked first, so a 401 is never delivered. The request is not retried after
                    // the token refresh, and the caller gets no Result.
                    if (apiResponse.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        TokenManager.refreshToken(context);
                        showAlert(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    }else if(apiResponse.isSuccessful() || apiResponse.body() != null) {
                        CurrentStockOfProductsListResponse responseBody = apiResponse.body();
                        deliverStockList(responseBody);
                    } else {
                        // Non-2xx replies other than 401 have their error body read as text and
                        // mapped onto the same response type, so their contents reach
                        // checkResponse through deliverStockList.
                        String responseErrorString = apiResponse.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        CurrentStockOfProductsListResponse responseBody = mapper.readValue(responseErrorString,
                                CurrentStockOfProductsListResponse.class);
                        deliverStockList(responseBody);
                    }
                } catch (Exception ex) {
                    // Failures while reading or parsing the error body are only printed; progress
                    // was already hidden above, and no alert or Result follows.
                    ex.printStackTrace();
                }
            }
        });
    }



}
