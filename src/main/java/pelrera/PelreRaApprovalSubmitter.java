/*
 * Sends an approve-or-reject decision for one record to the PelreRa approve endpoint and reports
 * the outcome through a ResultCallback tagged with requestCode. submitApproval keeps the flag in a
 * field, posts an ApproveDisapproveDTO and shows progress until the reply arrives. handleResponse
 * then accepts the reply only if it has data and a true success flag. It gives the callback the
 * same flag that was submitted, not server data; any failure leads to an error dialog and an
 * EmptyResult.
 */
package pelrera;

import android.content.Context;

import app.beacon.ApiClientFactory;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.exception.MissingDataException;

import app.util.UiHelper;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.PelreRaApi;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PelreRaApprovalSubmitter extends BaseListController {
    public static Integer requestCode = PelreRaApprovalSubmitter.class.getName().hashCode();

    /**
     * Written by each submitApproval call and read when the reply arrives. The caller should wait
     * for one answer before submitting again, or the callback reports the most recent flag.
     */
    private Boolean isApproved;

    public PelreRaApprovalSubmitter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(BaseApproveResponse response) {
        try {
            this.checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            // A false success flag is handled the same way as missing data: error dialog, then an
            // EmptyResult.
            if(!data.getSuccess()) throw new MissingDataException(errorMessage, "Details");
            if(callback != null) {
                // The result is the flag the caller submitted, so the caller learns which decision
                // was confirmed without the server echoing it.
                callback.onResult(new Result(isApproved, requestCode));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if(callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestCode));
            }
        }
    }

    /**
     * The id and flag are copied into the DTO unchanged; nulls are passed through to the request
     * as they are.
     */
    public void submitApproval(Long id, Boolean isApproved) {
        this.isApproved = isApproved;
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        ApproveDisapproveDTO approveDisapprove = new ApproveDisapproveDTO();
        approveDisapprove.setId(id);
        approveDisapprove.setIsApproved(isApproved);
        Call<BaseApproveResponse> call = apiClient.create(PelreRaApi.class).approve(approveDisapprove);
        showProgress();
        extractError(call);

        call.enqueue(new BaseCallback<BaseApproveResponse>(context) {
            @Override
            public void onError(Throwable e) {
                // Network or base-callback errors skip handleResponse; only an EmptyResult is
                // sent, with no dialog from this class.
                hideProgress();
                if(callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgress();
                // A null body ends in handleResponse's catch, which shows the dialog and sends an
                // EmptyResult.
                handleResponse(response.body());
            }
        });
    }
}
