package order.primary;

import android.content.Context;

import api.PrimaryOrderApi;

import app.base.BaseListController;
import app.base.Result;
import app.base.ResultCallback2;
import app.base.TokenManager;
import app.beacon.ApiClientFactory;
import exception.MissingDataException;

import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.response.PrimaryOrderDetailsResponse;
import com.dalveno.generic.response.PrimaryOrderDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import pa.b_2;
import pa.d_2;
import pa.t_2;
import pa.u_2;

/**
 * Fetches one primary order; the result goes to the callback only on success, and failures only
 * show an alert.
 */
public class PrimaryOrderDetailsLoader extends BaseListController {
  public static Integer requestCode = PrimaryOrderDetailsLoader.class.getName().hashCode();

  public PrimaryOrderDetailsLoader(Context context, ResultCallback2 callback) {
    super(context, callback);
  }

  public void fetchPrimaryOrderDetails(PrimaryOrderDTO primaryOrderDTO) {
    u_2 apiClient = ApiClientFactory.getApiClient(context);
    b_2<PrimaryOrderDetailsResponse> call =
        apiClient.b(PrimaryOrderApi.class).getPrimaryOrderDetails(primaryOrderDTO);

    showProgress();
    call.M(
        new d_2<PrimaryOrderDetailsResponse>() {
          @Override
          public void b(
              b_2<PrimaryOrderDetailsResponse> call,
              t_2<PrimaryOrderDetailsResponse> response) {
            hideProgress();
            // Unauthorized: refresh the token and inform the user
            if (response.b() == 401) {
              try {
                TokenManager.refreshToken(context);
                showAlert(
                    R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } catch (Exception exception) {
                exception.printStackTrace();
              }
            } else if (response.e() || response.a() != null) {
              handleDetailsResponse(response.a());
            } else {
              // Read the error body as a response of the same type
              try {
                String errorResponse = response.d().c0();
                PrimaryOrderDetailsResponse body =
                    new ObjectMapper().readValue(errorResponse, PrimaryOrderDetailsResponse.class);
                handleDetailsResponse(body);
              } catch (Exception exception) {
                exception.printStackTrace();
              }
            }
          }

          @Override
          public void a(
              b_2<PrimaryOrderDetailsResponse> call, Throwable throwable) {
            hideProgress();
            // On a transport failure only an alert is shown; the callback is not called here.
            showErrorAlert(R.string.dialog_title_error, throwable.getMessage());
          }
        });
  }

  private void handleDetailsResponse(PrimaryOrderDetailsResponse response) {
    try {
      checkResponse(response);
      PrimaryOrderDetailsResponseData data = response.getData();
      if (data == null) throw new MissingDataException("Data");
      PrimaryOrderDTO details = data.getPrimaryOrder();
      if (details == null) throw new MissingDataException("Primary Order");
      if (callback != null) callback.onResult2(new Result(details, requestCode));
    } catch (Exception exception) {
      // Unlike the list loaders, a failure here sends nothing to the callback.
      showErrorAlert(R.string.dialog_title_error, exception.getMessage());
    }
  }
}
