/*
 * Sends an approve or disapprove decision for one leave request and reports the decision back.
 * approve records the flag in a field, builds an ApproveDisapproveDTO from the id and the flag,
 * and enqueues the call with progress shown. Both callback branches hide progress. On success,
 * handleResponse requires a data object whose success flag is true, then echoes the stored flag to
 * the callback under taskId; otherwise an EmptyResult is sent.
 */
package leave;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;

import app.util.UiHelper;

import api.UserLeaveApi;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.Call;

import app.exception.MissingDataException;

public class UserLeaveApproveTask extends BaseListController {

    public static Integer taskId = UserLeaveApproveTask.class.getName().hashCode();
    /**
     * Decision from the latest approve call, kept so that handleResponse, which runs later, can
     * return it. A second approve call made before the first response arrives overwrites it.
     */
    private Boolean approved;

    public UserLeaveApproveTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            // A false success flag goes through the same MissingDataException path, so the user
            // sees the error dialog and the callback gets an EmptyResult.
            if (!data.getSuccess()) throw new MissingDataException(errorMessage, "Details");
            // The Result carries the caller's flag, not a value read from the server. For example,
            // approve(7L, false) that succeeds delivers false.
            if (callback != null) callback.onResult(new Result(approved, taskId));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), taskId));
        }
    }

    public void approve(Long userLeaveId, Boolean approved) {
        // Stored before the request goes out because the response handler has no access to this
        // method's arguments.
        this.approved = approved;
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        ApproveDisapproveDTO data = new ApproveDisapproveDTO();
        data.setId(userLeaveId);
        data.setIsApproved(approved);
        Call<BaseApproveResponse> call = apiClient.create(UserLeaveApi.class).approveUserLeave(data);
        showProgress();
        extractError(call);
        call.enqueue(
                new BaseCallback<BaseApproveResponse>(context) {
                    @Override
                    public void onError(Throwable t) {
                        hideProgress();
                        if (callback != null)
                            callback.onResult(new Result(new EmptyResult(), taskId));
                    }

                    @Override
                    public void onSuccess(Response<BaseApproveResponse> response) {
                        hideProgress();
                        handleResponse(response.body());
                    }
                });
    }
}
