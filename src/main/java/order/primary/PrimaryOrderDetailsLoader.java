/*
 * Fetches one primary order's details and hands the returned PrimaryOrderDTO to the callback,
 * tagged with requestCode. fetchPrimaryOrderDetails enqueues the request with a plain Retrofit
 * Callback and sorts the response three ways. A 401 refreshes the token and alerts the user, and a
 * successful response goes to handleDetailsResponse. Any other response has its error body parsed
 * into the same response type and passed to that handler too. The callback is called only when
 * validation in handleDetailsResponse passes; other outcomes end in an alert or a printed stack
 * trace.
 */
package order.primary;

import android.content.Context;

import api.PrimaryOrderApi;

import app.base.BaseListController;
import app.base.Result;
import app.base.ResultCallback;
import app.base.TokenManager;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;

import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.response.PrimaryOrderDetailsResponse;
import com.dalveno.generic.response.PrimaryOrderDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PrimaryOrderDetailsLoader extends BaseListController {
  public static Integer requestCode = PrimaryOrderDetailsLoader.class.getName().hashCode();

  public PrimaryOrderDetailsLoader(Context context, ResultCallback callback) {
    super(context, callback);
  }

  public void fetchPrimaryOrderDetails(PrimaryOrderDTO primaryOrderDTO) {
    Retrofit apiClient = ApiClientFactory.getApiClient(context);
    Call<PrimaryOrderDetailsResponse> call =
        apiClient.create(PrimaryOrderApi.class).getPrimaryOrderDetails(primaryOrderDTO);

    showProgress();
    call.enqueue(
        new Callback<PrimaryOrderDetailsResponse>() {
          @Override
          public void onResponse(
              Call<PrimaryOrderDetailsResponse> call,
              Response<PrimaryOrderDetailsResponse> response) {
            hideProgress();
            // Unauthorized: refresh the token and inform the user
            if (response.code() == 401) {
              try {
                TokenManager.refreshToken(context);
                showAlert(
                    R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } catch (Exception exception) {
                exception.printStackTrace();
              }
            } else if (response.isSuccessful() || response.body() != null) {
              handleDetailsResponse(response.body());
            } else {
              // Read the error body as a response of the same type
              try {
                // If reading or parsing the error body fails, only the stack trace is printed: no
                // alert appears and the callback is not called.
                String errorResponse = response.errorBody().string();
                PrimaryOrderDetailsResponse body =
                    new ObjectMapper().readValue(errorResponse, PrimaryOrderDetailsResponse.class);
                handleDetailsResponse(body);
              } catch (Exception exception) {
                exception.printStackTrace();
              }
            }
          }

          @Override
          public void onFailure(
              Call<PrimaryOrderDetailsResponse> call, Throwable throwable) {
            hideProgress();
            showErrorAlert(R.string.dialog_title_error, throwable.getMessage());
          }
        });
  }

  private void handleDetailsResponse(PrimaryOrderDetailsResponse response) {
    try {
      checkResponse(response);
      PrimaryOrderDetailsResponseData data = response.getData();
      // A missing data wrapper or order becomes a MissingDataException whose message is shown in
      // an error alert; this path never calls the callback.
      if (data == null) throw new MissingDataException("Data");
      PrimaryOrderDTO details = data.getPrimaryOrder();
      if (details == null) throw new MissingDataException("Primary Order");
      if (callback != null) callback.onResult(new Result(details, requestCode));
    } catch (Exception exception) {
      showErrorAlert(R.string.dialog_title_error, exception.getMessage());
    }
  }
}
