/*
 * Fetches one leave request by id and hands its UserLeaveDTO to a ResultCallback. loadDetails
 * enqueues the lookup with progress shown, and both callback branches hide progress. The success
 * branch passes the body to handleResponse, which requires the response check to pass and both the
 * data object and its leave record to be present. The record is sent tagged with taskId; any
 * failure sends an EmptyResult with that tag instead.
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

import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.response.UserLeaveDetailsResponse;
import com.dalveno.generic.response.UserLeaveDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.Call;

import app.exception.MissingDataException;

public class UserLeaveDetailsTask extends BaseListController {

    public static Integer taskId = UserLeaveDetailsTask.class.getName().hashCode();

    public UserLeaveDetailsTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(UserLeaveDetailsResponse response) {
        try {
            checkResponse(response);
            UserLeaveDetailsResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            UserLeaveDTO dto = data.getUserLeave();
            // A response with data but no leave record is reported as missing "Details", which
            // leads to the error dialog and an EmptyResult.
            if (dto == null) throw new MissingDataException(errorMessage, "Details");
            if (callback != null) callback.onResult(new Result(dto, taskId));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), taskId));
        }
    }

    /**
     * The id goes straight into getUserLeave; this method does not check it, so a null id is
     * passed on as is.
     */
    public void loadDetails(Long id) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        Call<UserLeaveDetailsResponse> call =
                apiClient.create(UserLeaveApi.class).getUserLeave(id);
        showProgress();
        extractError(call);
        call.enqueue(
                new BaseCallback<UserLeaveDetailsResponse>(context) {

                    @Override
                    public void onError(Throwable t) {
                        // Transport failure hides progress and reports an EmptyResult.
                        hideProgress();
                        if (callback != null)
                            callback.onResult(new Result(new EmptyResult(), taskId));
                    }

                    @Override
                    public void onSuccess(Response<UserLeaveDetailsResponse> response) {
                        hideProgress();
                        handleResponse(response.body());
                    }
                });
    }
}
