/*
 * Sends an approve-or-reject decision for one prescription and tells the caller which decision the
 * server accepted. approvePrescription stores the requested flag in a field, wraps the id and flag
 * in an ApproveDTO and queues the call. Once the server reports success, deliverApproval echoes
 * that stored flag back. Because the flag lives in a single field, each instance should have only
 * one request in flight, or a later call overwrites the value an earlier reply will echo.
 */
package prescription;

import app.exception.MissingDataException;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;

import app.util.UiHelper;

import com.dalveno.generic.dto.ApproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.PrescriptionApi;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * タスク - 処方箋の承認/拒否
 */
public class ApprovePrescriptionTask extends BaseListController {

    public static Integer requestTag = ApprovePrescriptionTask.class.getName().hashCode();
    /**
     * Decision from the most recent approvePrescription call. It is delivered as the Result value
     * on success, because the server reply carries only a success flag.
     */
    private Boolean approved;

    public ApprovePrescriptionTask(Context context, ResultCallback callback) {
        super(context, callback);
    }


    /**
     * Succeeds only when the data block exists and its success flag is true. A false flag raises
     * MissingDataException labelled "Details" and becomes an error dialog plus an EmptyResult. For
     * example, approve=false with success=true delivers Result(false): a completed rejection, not
     * a failure.
     */
    private void deliverApproval(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData responseData = response.getData();
            if (responseData == null) throw new MissingDataException(errorMessage, "Data");
            Boolean success = responseData.getSuccess();
            if (!success) throw new MissingDataException(errorMessage, "Details");
            if (callback != null) callback.onResult(new Result(approved, requestTag));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestTag));
        }
    }


    public void approvePrescription(Long prescriptionId, Boolean approve) {
        // Stored before the request so deliverApproval can read it when the asynchronous reply
        // arrives.
        this.approved = approve;
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        ApproveDTO approveDTO = new ApproveDTO();
        approveDTO.setId(prescriptionId);
        approveDTO.setIsApproved(approve);
        Call<BaseApproveResponse> apiCall = apiClient.create(PrescriptionApi.class).approvePrescription(approveDTO);
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(new BaseCallback<BaseApproveResponse>(context){
            @Override
            public void onError(Throwable throwable) {
                hideProgress();
                if(callback != null) callback.onResult(new Result(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> apiResponse) {
                hideProgress();
                BaseApproveResponse body = apiResponse.body();
                deliverApproval(body);
            }
        });
    }

}
