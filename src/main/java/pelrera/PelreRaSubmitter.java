/*
 * Base class for subclasses that post a DailyPelreRaDTO to the manage endpoint and react to the
 * reply through validateResponse. submit shows progress, enqueues the call and sorts the reply. A
 * 401 refreshes the token and shows an alert. A usable body, or the error body parsed by Jackson,
 * is passed to validateResponse, and failures are shown as error alerts. This class never calls
 * the ResultCallback, so success handling belongs to the subclass's override.
 */
package pelrera;

import android.content.Context;

import app.beacon.ApiClientFactory;

import app.base.BaseListController;
import app.base.ResultCallback;
import app.base.TokenManager;

import app.exception.MissingDataException;
import app.exception.ServerException;

import com.dalveno.generic.dto.DailyPelreRaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import api.DailyPelreRaApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

@Deprecated
public abstract class PelreRaSubmitter extends BaseListController {
    public PelreRaSubmitter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Check for validity of the response from the server
     */
    protected void validateResponse(BaseAddResponse response) throws ServerException {
        // The base rule: the reply must pass checkResponse and carry data with a non-null id.
        // Overrides call this first and then add their own handling.
        try {
            this.checkResponse(response);
            BaseAddResponseData res = response.getData();
            if (res == null) throw new MissingDataException("Data");
            Long id = res.getId();
            if (id == null) throw new MissingDataException("Id");
        } catch (Exception e) {
            // Any failure is rethrown as a ServerException carrying only the message; the original
            // exception is not attached.
            throw new ServerException(e.getMessage());
        }
    }

    /**
     * Submits a prepared TA DA claim
     */
    protected void submit(final DailyPelreRaDTO claim) {
        // Uses getApiClient rather than createApiClient, unlike the BaseCallback-based
        // controllers.
        Retrofit apiClient = ApiClientFactory.getApiClient(context);
        Call<BaseAddResponse> call = apiClient.create(DailyPelreRaApi.class).manage(claim);
        showProgress();
        call.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onFailure(Call<BaseAddResponse> call, Throwable t) {
                hideProgress();
                showErrorAlert(R.string.dialog_title_error, t.getMessage());
            }

            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                hideProgress();
                try {
                    // After refreshing, the claim is not resent; the user has to submit again.
                    if (response.code() == 401) {
                        TokenManager.refreshToken(context);
                        showAlert(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if (response.isSuccessful() || response.body() != null) {
                        BaseAddResponse result = response.body();
                        try {
                            // This is where subclass overrides run. Its own try shows a validation
                            // error as an alert without also printing a stack trace.
                            validateResponse(result);
                        } catch (Exception e) {
                            showErrorAlert(R.string.dialog_title_error, e.getMessage());
                        }
                    } else {
                        // Failures from parsing the error body reach the outer catch, where they
                        // are logged and shown.
                        String errorBody = response.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        BaseAddResponse result = mapper.readValue(errorBody, BaseAddResponse.class);
                        // Unlike the branch above, a validation failure here falls through to the
                        // outer catch, which both prints and shows it.
                        validateResponse(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Also reached by a missing or unparsable error body, so the user sees those
                    // failures as error alerts.
                    showErrorAlert(R.string.dialog_title_error, e.getMessage());
                }
            }
        });
    }
}
