/*
 * Sends an approve or disapprove decision for one doctor on an asynchronous Retrofit call and
 * reports the outcome to the ResultCallback, tagged with requestId. approveDoctor stores the flag
 * in a field, builds the request body, shows progress and enqueues, and both callback branches
 * hide progress first. A response goes through handleSuccessResponse. It reports the stored flag
 * when the server's success value is true; otherwise it shows an error dialog and reports an
 * EmptyResult.
 */
package api2;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.util.UiHelper;

import api.DoctorApi;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import app.exception.MissingDataException;

import app.base.EmptyResult;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DoctorApproveTask extends BaseListController{

    public static Integer requestId = DoctorApproveTask.class.getName().hashCode();
    /**
     * Set by approveDoctor and read when the response arrives, so the value echoed back is
     * whatever the most recent approveDoctor call set.
     */
    private Boolean approved;

    public DoctorApproveTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleSuccessResponse(BaseSuccessResponse response) {
        try {
            this.checkResponse(response);
            BaseSuccessResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            boolean success = data.getSuccess();
            // A false success value is handled like missing data: it throws, and the catch shows
            // the dialog and reports an EmptyResult.
            if(!success) throw new MissingDataException(errorMessage, "Details");
            if(this.callback != null) {
                callback.onResult(new Result<>(approved, requestId));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(this.context, R.string.dialog_title_error, e.getMessage());
            if(this.callback != null) {
                callback.onResult(new Result<>(new EmptyResult(), requestId));
            }
        }
    }

    public void approveDoctor(Long doctorId, Boolean approved) {
        this.approved = approved;
        Retrofit apiClient = ApiClientFactory.createApiClient(this.context);
        ApproveDisapproveDTO body = new ApproveDisapproveDTO();
        body.setId(doctorId);
        // The same request shape carries both decisions; false here asks for disapproval.
        body.setIsApproved(approved);
        Call<BaseSuccessResponse> apiCall = apiClient.create(DoctorApi.class).approveDoctor(body);
        this.showProgress();
        this.extractError(apiCall);
        apiCall.enqueue(new BaseCallback<BaseSuccessResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if(callback != null) {
                    callback.onResult(new Result<>(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<BaseSuccessResponse> response) {
                hideProgress();
                handleSuccessResponse(response.body());
            }
        });
    }

}
