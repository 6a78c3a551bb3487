/*
 * Submits a FenroBexDTO through reOrderFenroBex and reports the outcome through dialogs, not
 * through the callback. submit shows progress and enqueues the call. The response is routed by
 * status in the same way as the details loader: a 401 refreshes the token, and a normal body or a
 * parsed error body goes to handleAddResult. That method accepts the submission only when the data
 * block and its id are both present. It then shows a success alert through showAlertAndFinish; any
 * failed check shows an error alert instead.
 */
package app.fenrobex;

import app.exception.MissingDataException;

import android.content.Context;

import api.FenroBexApi;

import app.base.BaseListController;
import app.base.ResultCallback;
import app.base.TokenManager;
import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FenroBexSubmitter extends BaseListController {

    public FenroBexSubmitter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * A response whose data is present but whose id is null counts as a failure. For example, data
     * with id null throws MissingDataException("Id"), and that becomes an error alert.
     */
    private void handleAddResult(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData baseAddResponseData = response.getData();
            if (baseAddResponseData == null) {
                throw new MissingDataException("Data");
            }
            if (baseAddResponseData.getId() == null) {
                throw new MissingDataException("Id");
            }

            // Reached only after checkResponse passes and a non-null id was returned.
            showAlertAndFinish(R.string.dialog_title_success, R.string.return_replace_add_submit_successful);
        } catch (Exception ex) {
            showErrorAlert(R.string.dialog_title_error, ex.getMessage());
        }
    }

    public void submit(FenroBexDTO dto) {
        Retrofit apiClient = ApiClientFactory.getApiClient(context);
        Call<BaseAddResponse> apiCall = apiClient.create(FenroBexApi.class).reOrderFenroBex(dto);

        // Each branch of both callbacks hides this indicator before doing anything else.
        showProgress();

        apiCall.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onFailure(Call<BaseAddResponse> call, Throwable throwable) {
                hideProgress();
                showErrorAlert(R.string.dialog_title_error, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                hideProgress();

                // Unauthorized: refresh the token
                if (response.code() == 401) {
                    try {
                        // The submission is not resent after the refresh; the user has to submit
                        // again.
                        TokenManager.refreshToken(context);
                        showAlert(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    BaseAddResponse responseData = response.body();
                    handleAddResult(responseData);
                } else {
                    // Read the error body as a regular response
                    try {
                        String jsonString = response.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        BaseAddResponse responseData = mapper.readValue(jsonString, BaseAddResponse.class);
                        handleAddResult(responseData);
                    } catch (Exception ex) {
                        // Parse failures are logged and shown in the error alert.
                        ex.printStackTrace();
                        showErrorAlert(R.string.dialog_title_error, ex.getMessage());
                    }
                }
            }
        });
    }
}
