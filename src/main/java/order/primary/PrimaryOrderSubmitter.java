/*
 * Sends a new primary order to the server and, when the server returns an id for it, shows a
 * success alert and finishes through showAlertAndFinish. submitPrimaryOrder enqueues the add call
 * and routes each response: a 401 to a token refresh with an alert, a successful response to
 * handleAddResponse, and an error response to the same handler after its body is parsed as a
 * BaseAddResponse. Unlike the loaders, it reports no Result to the callback; outcomes are shown to
 * the user as alerts instead.
 */
package order.primary;

import android.content.Context;

import api.PrimaryOrderApi;

import app.base.BaseListController;
import app.base.ResultCallback;
import app.base.TokenManager;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;

import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PrimaryOrderSubmitter extends BaseListController {
  public PrimaryOrderSubmitter(Context context, ResultCallback callback) {
    super(context, callback);
  }

  public void submitPrimaryOrder(PrimaryOrderDTO primaryOrder) {
    Retrofit apiClient = ApiClientFactory.getApiClient(context);
    Call<BaseAddResponse> call =
        apiClient.create(PrimaryOrderApi.class).addPrimaryOrder(primaryOrder);

    showProgress();
    call.enqueue(
        new Callback<BaseAddResponse>() {
          @Override
          public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
            hideProgress();
            // Unauthorized: refresh the token and inform the user
            if (response.code() == 401) {
              try {
                // The order is not resent after the refresh; if refreshToken throws, the alert is
                // skipped and only the stack trace is printed.
                TokenManager.refreshToken(context);
                showAlert(
                    R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } catch (Exception exception) {
                exception.printStackTrace();
              }
            } else if (response.isSuccessful() || response.body() != null) {
              handleAddResponse(response.body());
            } else {
              // Read the error body as a response of the same type
              try {
                // If reading or parsing the error body fails, the exception is printed and an error
                // alert appears.
                String errorResponse = response.errorBody().string();
                BaseAddResponse body =
                    new ObjectMapper().readValue(errorResponse, BaseAddResponse.class);
                handleAddResponse(body);
              } catch (Exception exception) {
                exception.printStackTrace();
                showErrorAlert(R.string.dialog_title_error, exception.getMessage());
              }
            }
          }

          @Override
          public void onFailure(Call<BaseAddResponse> call, Throwable throwable) {
            hideProgress();
            showErrorAlert(R.string.dialog_title_error, throwable.getMessage());
          }
        });
  }

  private void handleAddResponse(BaseAddResponse response) {
    try {
      checkResponse(response);
      BaseAddResponseData data = response.getData();
      if (data == null) throw new MissingDataException("Data");
      // The returned id is only checked for presence, not used; a response without one is reported
      // as an error even if checkResponse passed.
      if (data.getId() == null) throw new MissingDataException("Id");
      showAlertAndFinish(R.string.dialog_title_success, R.string.return_replace_add_submit_successful);
    } catch (Exception exception) {
      // Each failure in this handler, whether from checkResponse or from the null checks, ends in
      // an error alert carrying the exception's message.
      showErrorAlert(R.string.dialog_title_error, exception.getMessage());
    }
  }
}
