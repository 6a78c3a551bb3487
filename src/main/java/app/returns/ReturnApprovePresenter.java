/*
 * Sends a customer return to the approve endpoint and shows the outcome. approveReturn stores the
 * approved flag, queues the call and sorts the reply: a 401 refreshes the token and alerts; a
 * successful or non-empty reply goes to handleApproveResponse; anything else has its error body
 * parsed with Jackson into the same response type and goes through that same handler. The handler
 * requires a data block with success true, then shows a success dialog naming the approved or
 * rejected status; failures show an error alert.
 */
package app.returns;

import app.exception.MissingDataException;

import android.content.Context;

import api.CustomerReturnApi;

import app.base.BaseListController;
import app.base.ResultCallback;
import app.base.TokenManager;
import app.beacon.ApiClientFactory;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.CustomerReturnDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ReturnApprovePresenter extends BaseListController {
    /**
     * Set in approveReturn before the call and read later in handleApproveResponse, only to choose
     * the status word in the success message.
     */
    private Boolean approved;

    public ReturnApprovePresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null)
                throw new MissingDataException("Data");
            // A reply that parses but reports success false is treated like missing data and lands
            // in the error alert.
            if (!data.getSuccess())
                throw new MissingDataException("Success:false");
            // Rejected is the default; it switches to approved only when
            // CommonUtils.isTrue(approved) holds.
            String status = context.getResources().getString(R.string.common_status_rejected);
            if (CommonUtils.isTrue(approved))
                status = context.getResources().getString(R.string.common_status_approved);
            showErrorAndFinish(R.string.dialog_title_success, UiHelper.formatResourceWithString(context, R.string.return_approve_success_tv, status));
        } catch (Exception ex) {
            showErrorAlert(R.string.dialog_title_error, ex.getMessage());
        }
    }

    /**
     * Approves or rejects a customer return
     * 1. API is called
     * 2. Response is received
     * 3. Response is verified
     */
    public void approveReturn(CustomerReturnDTO customerReturn, Boolean approved) {
        // A null return makes no call and shows nothing.
        if (customerReturn == null)
            return;
        this.approved = approved;
        Retrofit client = ApiClientFactory.createApiClient(context);
        Call<BaseApproveResponse> apiResponse = client.create(CustomerReturnApi.class).approve(customerReturn);
        showProgress();
        apiResponse.enqueue(new Callback<BaseApproveResponse>() {
            @Override
            public void onResponse(Call<BaseApproveResponse> apiCall, Response<BaseApproveResponse> apiResponse) {
                hideProgress();
                try {
                    // The token is refreshed and the user is alerted, but the approval is not sent
                    // again.
                    if (apiResponse.code() == 401) {
                        TokenManager.refreshToken(context);
                        showAlert(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if (apiResponse.isSuccessful() || apiResponse.body() != null) {
                        BaseApproveResponse response = apiResponse.body();
                        handleApproveResponse(response);
                    } else {
                        // Parse error body
                        String errorData = apiResponse.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        BaseApproveResponse response = mapper.readValue(errorData, BaseApproveResponse.class);
                        handleApproveResponse(response);
                    }
                } catch (Exception e) {
                    // Exceptions here, such as an unreadable error body, are only printed and no
                    // alert is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BaseApproveResponse> apiCall, Throwable t) {
                hideProgress();
                // Transport failures show the throwable's message.
                showErrorAlert(R.string.dialog_title_error, t.getMessage());
            }

        });
    }
}
