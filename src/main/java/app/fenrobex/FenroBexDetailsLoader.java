/*
 * Asks the server, through previewFenroBex, for details of a FenroBexDTO and passes the returned
 * FenroBexDTO to the caller's callback. fetchDetails builds the Retrofit call, shows progress and
 * enqueues it. The asynchronous response is routed by status. Both a normal body and a parsed
 * error body go through handleDetails, which validates the response and then either calls back
 * with the DTO tagged by requestCode or shows an error alert. A 401 refreshes the token and shows
 * an alert instead, with no callback.
 */
package app.fenrobex;

import app.exception.MissingDataException;

import android.content.Context;

import api.FenroBexApi;

import app.base.BaseListController;
import app.base.Result;
import app.base.ResultCallback;
import app.base.TokenManager;
import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.FenroBexDetailsResponse;
import com.dalveno.generic.response.FenroBexDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FenroBexDetailsLoader extends BaseListController {
    /**
     * Tags each Result from this loader so a shared callback can tell it apart; the value is the
     * hash of the fully qualified class name.
     */
    public static Integer requestCode = FenroBexDetailsLoader.class.getName().hashCode();

    public FenroBexDetailsLoader(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Any exception thrown here becomes an error alert, whether from checkResponse, a missing data
     * block or a missing FenroBex, and in that case the callback is not invoked.
     */
    private void handleDetails(FenroBexDetailsResponse response) {
        try {
            checkResponse(response);
            FenroBexDetailsResponseData orderDetailsResponseData = response.getData();
            if (orderDetailsResponseData == null) {
                throw new MissingDataException("Data");
            }

            FenroBexDTO fenroBex = orderDetailsResponseData.getFenroBex();
            if (fenroBex == null) {
                throw new MissingDataException("Secondary Order");
            }

            // With no callback, a valid result is dropped without notice.
            if (callback != null) {
                callback.onResult(new Result(fenroBex, requestCode));
            }
        } catch (Exception ex) {
            showErrorAlert(R.string.dialog_title_error, ex.getMessage());
        }
    }

    public void fetchDetails(FenroBexDTO dto) {
        Retrofit apiClient = ApiClientFactory.getApiClient(context);
        Call<FenroBexDetailsResponse> apiCall = apiClient.create(FenroBexApi.class).previewFenroBex(dto);

        // Both onFailure and onResponse hide this progress indicator first, so it is cleared on
        // every outcome.
        showProgress();

        apiCall.enqueue(new Callback<FenroBexDetailsResponse>() {
            @Override
            public void onFailure(Call<FenroBexDetailsResponse> call, Throwable throwable) {
                hideProgress();
                showErrorAlert(R.string.dialog_title_error, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<FenroBexDetailsResponse> call, Response<FenroBexDetailsResponse> response) {
                hideProgress();

                // Unauthorized: refresh the token
                if (response.code() == 401) {
                    // The original request is not retried after the refresh; the user is only told
                    // that the token was updated.
                    try {
                        TokenManager.refreshToken(context);
                        showAlert(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    FenroBexDetailsResponse responseData = response.body();
                    handleDetails(responseData);
                } else {
                    // Read the error body as a regular response
                    try {
                        // Parse failures in this branch are only printed to the stack trace; no
                        // alert is shown.
                        String jsonString = response.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        FenroBexDetailsResponse responseData = mapper.readValue(jsonString, FenroBexDetailsResponse.class);
                        handleDetails(responseData);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }
}
