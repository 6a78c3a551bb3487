/*
 * Sends one approve or reject decision for a record to the server and reports the outcome through
 * the ResultCallback. approve builds the request DTO, shows progress and enqueues the call. The
 * asynchronous callback hides progress and passes the body to handleResponse. handleResponse
 * validates the body and delivers either the requested approval flag or an EmptyResult, both
 * tagged with taskId. The flag is held in a field between the request and the reply.
 */
package app.synorio;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.SynoRioApi;

import app.exception.MissingDataException;

import app.util.UiHelper;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Task for approve/disapprove
 */
public class ApproveTask extends BaseListController {

    /**
     * Derived from the fully qualified class name, so a callback shared by several tasks can tell
     * which task a Result came from by comparing this tag.
     */
    public static Integer taskId = ApproveTask.class.getName().hashCode();
    private Boolean approved;

    /**
     * Constructor
     *
     * @param context  application context
     * @param callback callback method
     */
    public ApproveTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Handles API response
     *
     * @param response API response
     */
    private void handleResponse(BaseApproveResponse response) {
        // Failures from checkResponse and from both data checks all land in the catch below. The
        // catch shows the message in an error dialog and then reports an EmptyResult, so the
        // caller hears back either way.
        try {
            this.checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            if (!data.getSuccess()) {
                throw new MissingDataException(errorMessage, "Details");
            }
            if (callback != null) {
                // Reports the flag that was passed to approve, not a value read from the reply;
                // for approve(42L, false), a successful reply yields Result(false, taskId).
                callback.onResult(new Result(approved, taskId));
            }
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), taskId));
            }
        }
    }

    public void approve(Long id, Boolean approved) {
        // Stored before the request because handleResponse runs later, on the reply, and reports
        // this value.
        this.approved = approved;
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        ApproveDisapproveDTO item = new ApproveDisapproveDTO();
        item.setId(id);
        item.setIsApproved(approved);
        SynoRioApi service = apiClient.create(SynoRioApi.class);
        Call<BaseApproveResponse> call = service.approveSynoRio(item);
        showProgress();
        this.extractError(call);
        call.enqueue(
                new BaseCallback<BaseApproveResponse>(context) {
                    @Override
                    public void onError(Throwable t) {
                        // On a transport failure, progress is hidden and an EmptyResult is
                        // reported without the error dialog that handleResponse shows.
                        hideProgress();
                        if (callback != null) {
                            callback.onResult(new Result(new EmptyResult(), taskId));
                        }
                    }

                    @Override
                    public void onSuccess(Response<BaseApproveResponse> response) {
                        hideProgress();
                        BaseApproveResponse body = response.body();
                        handleResponse(body);
                    }
                });
    }
}
