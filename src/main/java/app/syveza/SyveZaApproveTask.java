/*
 * Sends an approve or disapprove decision for one mileage claim and reports which one succeeded.
 * approve stores the flag, builds an ApproveDisapproveDTO with just the id and the flag, and
 * enqueues the call. handleResponse checks the reply's data and success flag. The callback
 * receives the stored flag on success, or an EmptyResult on any failure, tagged with requestId.
 */
package app.syveza;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;

import api.SyveZaApi;

import app.util.UiHelper;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import app.exception.MissingDataException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Mileage Claim Approval Task
 */
public class SyveZaApproveTask extends BaseListController {

    /**
     * Fixed per class since it is the class name's hash; it tags every Result this task sends.
     */
    public static Integer requestId = SyveZaApproveTask.class.getName().hashCode();
    /**
     * Holds the flag from the latest approve call until its reply is handled. A second call on the
     * same instance before the first reply overwrites it, so both replies report the later flag.
     */
    private Boolean approved;

    /**
     * Creates and returns instance of object.
     *
     * @param context  context
     * @param callback callback
     */
    public SyveZaApproveTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Approves/Disapproves a claim
     * @param claimId claim id
     * @param approved approved flag. {@code true} to approve. {@code false} to disapprove.
     */
    public void approve(Long claimId, Boolean approved) {
        this.approved = approved;
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        ApproveDisapproveDTO dto = new ApproveDisapproveDTO();
        dto.setId(claimId);
        // No approval note is set, unlike the survey respondent approval.
        dto.setIsApproved(approved);
        Call<BaseApproveResponse> call = apiClient.create(SyveZaApi.class).approve(dto);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<BaseApproveResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    /**
     * Handles response
     * @param response response
     */
    private void handleResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            boolean isSuccess = data.getSuccess();
            // A false success flag takes the same path as missing data, with the "Details" label:
            // the dialog, then an EmptyResult.
            if (!isSuccess) throw new MissingDataException(errorMessage, "Details");
            if (callback != null) {
                // The value delivered is the flag this task sent, not one read from the reply.
                callback.onResult(new Result(approved, requestId));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestId));
            }
        }
    }
}
