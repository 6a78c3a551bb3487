package app.fenrobex;

import exceptions.MissingDataException;

import android.content.Context;

import api.FenroBexApi;

import app.base.BaseListController;
import app.base.ResultCallback2;
import app.base.TokenManager;
import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import pa.b_2;
import pa.d_2;
import pa.t_2;
import pa.u_2;

/**
 * Resubmits a secondary order and, on success, shows a confirmation and closes the screen.
 */
public class FenroBexSubmitter extends BaseListController {

    public FenroBexSubmitter(Context context, ResultCallback2 callback) {
        super(context, callback);
    }

    /**
     * Success requires both a data object and a non-null id; otherwise the missing part is named
     * in the error alert.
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

            showAlertAndFinish(R.string.dialog_title_success, R.string.return_replace_add_submit_successful);
        } catch (Exception ex) {
            showErrorAlert(R.string.dialog_title_error, ex.getMessage());
        }
    }

    public void submit(FenroBexDTO dto) {
        u_2 apiClient = ApiClientFactory.getApiClient(context);
        b_2<BaseAddResponse> apiCall = apiClient.b(FenroBexApi.class).reOrderFenroBex(dto);

        showProgress();

        apiCall.M(new d_2<BaseAddResponse>() {
            @Override
            public void a(b_2<BaseAddResponse> call, Throwable throwable) {
                hideProgress();
                showErrorAlert(R.string.dialog_title_error, throwable.getMessage());
            }

            @Override
            public void b(b_2<BaseAddResponse> call, t_2<BaseAddResponse> response) {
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
                    BaseAddResponse responseData = response.a();
                    handleAddResult(responseData);
                } else {
                    // Read the error body as a regular response
                    try {
                        String jsonString = response.d().c0();
                        ObjectMapper mapper = new ObjectMapper();
                        BaseAddResponse responseData = mapper.readValue(jsonString, BaseAddResponse.class);
                        handleAddResult(responseData);
                    } catch (Exception ex) {
                        // Parse failures are only logged; the user sees no alert.
                        ex.printStackTrace();
                    }
                }
            }
        });
    }
}
