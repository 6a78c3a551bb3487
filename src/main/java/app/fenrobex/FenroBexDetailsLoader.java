package app.fenrobex;

import exceptions.MissingDataException;

import android.content.Context;

import api.FenroBexApi;

import app.base.BaseListController;
import app.base.Result;
import app.base.ResultCallback2;
import app.base.TokenManager;
import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.FenroBexDetailsResponse;
import com.dalveno.generic.response.FenroBexDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import pa.b_2;
import pa.d_2;
import pa.t_2;
import pa.u_2;

/**
 * Requests a preview of a secondary order and passes the returned order to the callback.
 */
public class FenroBexDetailsLoader extends BaseListController {
    public static Integer requestCode = FenroBexDetailsLoader.class.getName().hashCode();

    public FenroBexDetailsLoader(Context context, ResultCallback2 callback) {
        super(context, callback);
    }

    /**
     * On failure only an error alert is shown; the callback is never called, unlike the visit type
     * loader.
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

            if (callback != null) {
                callback.onResult2(new Result(fenroBex, requestCode));
            }
        } catch (Exception ex) {
            showErrorAlert(R.string.dialog_title_error, ex.getMessage());
        }
    }

    public void fetchDetails(FenroBexDTO dto) {
        u_2 apiClient = ApiClientFactory.getApiClient(context);
        b_2<FenroBexDetailsResponse> apiCall = apiClient.b(FenroBexApi.class).previewFenroBex(dto);

        showProgress();

        apiCall.M(new d_2<FenroBexDetailsResponse>() {
            @Override
            public void a(b_2<FenroBexDetailsResponse> call, Throwable throwable) {
                hideProgress();
                showErrorAlert(R.string.dialog_title_error, throwable.getMessage());
            }

            @Override
            public void b(b_2<FenroBexDetailsResponse> call, t_2<FenroBexDetailsResponse> response) {
                hideProgress();

                // Unauthorized: refresh the token
                if (response.b() == 401) {
                    try {
                        TokenManager.refreshToken(context);
                        showAlert(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (response.e() || response.a() != null) {
                    FenroBexDetailsResponse responseData = response.a();
                    handleDetails(responseData);
                } else {
                    // Read the error body as a regular response
                    try {
                        String jsonString = response.d().c0();
                        ObjectMapper mapper = new ObjectMapper();
                        FenroBexDetailsResponse responseData = mapper.readValue(jsonString, FenroBexDetailsResponse.class);
                        handleDetails(responseData);
                    } catch (Exception ex) {
                        // If the error body cannot be read or parsed, nothing is shown and the
                        // progress is already hidden.
                        ex.printStackTrace();
                    }
                }
            }
        });
    }
}
