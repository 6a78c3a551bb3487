/*
 * Fetches a distributor's returned stock for a search criteria and delivers the list of
 * ReturnStockDTO to the callback. A plain Retrofit Callback handles the reply itself. A 401
 * refreshes the token and shows a notice, and a successful reply or one with a body is unwrapped
 * by deliverStockList. Other replies have their error body parsed by Jackson into the same
 * response type and unwrapped the same way. Only a fully valid reply produces a Result; every
 * other path ends in an alert or a printed stack trace.
 */
package stock;

import app.exception.MissingDataException;

import android.content.Context;

import app.base.BaseListController;
import app.base.Result;
import app.base.ResultCallback;
import app.base.TokenManager;

import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.ReturnStockDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorReturnStockListResponse;
import com.dalveno.generic.response.DistributorReturnStockListResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import api.DistributorStockApi;

import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DistributorReturnStockTask extends BaseListController {

    public static Integer requestTag = DistributorReturnStockTask.class.getName().hashCode();

    public DistributorReturnStockTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Requires the data block and its content list, labelled "Data" and "Return Stock List" when
     * missing. An empty list is delivered as is, and any exception shows an alert without calling
     * the callback.
     */
    private void deliverStockList(DistributorReturnStockListResponse response) {
        try {
            checkResponse(response);
            DistributorReturnStockListResponseData responseData = response.getData();
            if (responseData == null) throw new MissingDataException("Data");
            List<ReturnStockDTO> returnStockList = responseData.getContent();
            if (returnStockList == null) throw new MissingDataException("Return Stock List");
            if (callback != null) callback.onResult(new Result(returnStockList, requestTag));
        } catch (Exception ex) {
            showErrorAlert(R.string.dialog_title_error, ex.getMessage());
        }
    }

    /**
     * The criteria goes to the API unchanged, null included. The client comes from
     * ApiClientFactory.getApiClient, while the other tasks shown call createApiClient.
     */
    public void fetchReturnStock(SearchCriteriaDTO criteria) {
        Retrofit apiClient = ApiClientFactory.getApiClient(context);
        Call<DistributorReturnStockListResponse> apiCall = apiClient.
                create(DistributorStockApi.class)
                .listDistributorReturnStock(criteria);
        // Shown before queueing; onFailure and onResponse both hide it as their first step.
        showProgress();
        apiCall.enqueue(new Callback<DistributorReturnStockListResponse>() {
            @Override
            public void onFailure(Call<DistributorReturnStockListResponse> call, Throwable
                    throwable) {
                hideProgress();
                // Network failures reach only the alert; the callback is not called.
                showErrorAlert(R.string.dialog_title_error, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<DistributorReturnStockListResponse> call,
                          Response<DistributorReturnStockListResponse> apiResponse) {
                hideProgress();
                try {
                    // The 401 branch is checked before the others. After the refresh the request
                    // is not sent again, and no Result reaches the callback.
                    if (apiResponse.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        TokenManager.refreshToken(context);
                        showAlert(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    }else if(apiResponse.isSuccessful() || apiResponse.body() != null) {
                        DistributorReturnStockListResponse responseBody = apiResponse.body();
                        deliverStockList(responseBody);
                    } else {
                        // Other statuses have their error body text mapped onto the response type,
                        // so its contents reach checkResponse through deliverStockList.
                        String responseErrorString = apiResponse.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        DistributorReturnStockListResponse responseBody = mapper.readValue(responseErrorString,
                                DistributorReturnStockListResponse.class);
                        deliverStockList(responseBody);
                    }
                } catch (Exception ex) {
                    // I/O or parsing failures from the error body are only printed, with no alert
                    // and no Result.
                    ex.printStackTrace();
                }
            }
        });
    }

}
