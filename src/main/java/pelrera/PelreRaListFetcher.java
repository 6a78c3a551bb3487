/*
 * Fetches a list of claims through the DailyPelreRa list endpoint and hands the list to a
 * ResultCallback tagged with requestCode. fetchList enqueues the call with a plain Retrofit
 * Callback and sorts the reply itself. A 401 triggers a token refresh and an alert. A usable body,
 * or else the error body parsed by Jackson, goes to handleResponse, which checks it and passes the
 * list on. Unlike the BaseCallback-based controllers, this class never sends an EmptyResult;
 * failures surface only as alerts or printed stack traces.
 */
package pelrera;

import android.content.Context;

import app.beacon.ApiClientFactory;

import app.base.BaseListController;
import app.base.Result;
import app.base.ResultCallback;
import app.base.TokenManager;

import app.exception.MissingDataException;

import com.dalveno.generic.dto.DailyPelreRaDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DailyPelreRaListResponse;
import com.dalveno.generic.response.DailyPelreRaListResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import api.DailyPelreRaApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

@Deprecated
public class PelreRaListFetcher extends BaseListController {
    public static Integer requestCode = PelreRaListFetcher.class.getName().hashCode();

    public PelreRaListFetcher(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Failures caught here produce an error alert only; the callback is not called, so the caller
     * gets no result for this request.
     */
    private void handleResponse(DailyPelreRaListResponse response) {
        try {
            this.checkResponse(response);
            DailyPelreRaListResponseData data = response.getData();
            if (data == null) throw new MissingDataException("Data");
            List<DailyPelreRaDTO> pelreRaList = data.getContent();
            if (pelreRaList == null) throw new MissingDataException("TA DA Claim List");
            // An empty list still counts as success: the user sees a no-data notice and the empty
            // list is still passed to the callback.
            if (pelreRaList.size() == 0) {
                showAlert(R.string.dialog_title_success, R.string.common_no_data);
            }
            if (callback != null) {
                callback.onResult(new Result(pelreRaList, requestCode));
            }
        } catch (Exception e) {
            showErrorAlert(R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * The search criteria are sent as given, with no paging or field list added here.
     */
    public void fetchList(SearchCriteriaDTO searchCriteria) {
        Retrofit apiClient = ApiClientFactory.getApiClient(context);
        Call<DailyPelreRaListResponse> call = apiClient.create(DailyPelreRaApi.class).list(searchCriteria);
        showProgress();
        call.enqueue(new Callback<DailyPelreRaListResponse>() {
            @Override
            public void onFailure(Call<DailyPelreRaListResponse> call, Throwable e) {
                hideProgress();
                // Transport failures show the throwable's message and leave the callback uncalled.
                showErrorAlert(R.string.dialog_title_error, e.getMessage());
            }

            @Override
            public void onResponse(Call<DailyPelreRaListResponse> call, Response<DailyPelreRaListResponse> response) {
                hideProgress();
                try {
                    // Checked first, so an unauthorized reply never reaches handleResponse. After
                    // the refresh the request is not resent; the user must fetch again.
                    if (response.code() == 401) {
                        TokenManager.refreshToken(context);
                        showAlert(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if (response.isSuccessful() || response.body() != null) {
                        DailyPelreRaListResponse result = response.body();
                        handleResponse(result);
                    } else {
                        // The error body is parsed as the normal response type so its contents can
                        // go through the same checks. A missing or unparsable error body ends in
                        // the catch below, which only prints the stack trace.
                        String errorBody = response.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        DailyPelreRaListResponse result = mapper.readValue(errorBody, DailyPelreRaListResponse.class);
                        handleResponse(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
