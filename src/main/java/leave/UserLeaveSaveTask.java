/*
 * Sends an edited leave request to the server and reports the id returned for it. save enqueues
 * editUserLeave with progress shown, and both callback branches hide progress. On success,
 * handleResponse checks the response, then requires a data object and a non-null id before sending
 * that Long tagged with taskId. Any transport error or failed check delivers an EmptyResult with
 * the same tag instead.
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
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.Call;

import app.exception.MissingDataException;

public class UserLeaveSaveTask extends BaseListController {

    public static Integer taskId = UserLeaveSaveTask.class.getName().hashCode();

    public UserLeaveSaveTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            Long id = data.getId();
            // A null id counts as failure even when the data object exists, so callers get either
            // an id or an EmptyResult.
            if (id == null) throw new MissingDataException(errorMessage, "Details");
            if (callback != null) callback.onResult(new Result(id, taskId));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), taskId));
        }
    }

    public void save(UserLeaveDTO data) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        // A null argument becomes an empty UserLeaveDTO, so editUserLeave always receives an
        // object.
        if(data == null){
            data = new UserLeaveDTO();
        }
        Call<BaseAddResponse> call = apiClient.create(UserLeaveApi.class).editUserLeave(data);
        showProgress();
        extractError(call);
        call.enqueue(
                new BaseCallback<BaseAddResponse>(context) {

                    @Override
                    public void onError(Throwable t) {
                        // Transport failure hides progress and reports an EmptyResult.
                        hideProgress();
                        if (callback != null)
                            callback.onResult(new Result(new EmptyResult(), taskId));
                    }

                    @Override
                    public void onSuccess(Response<BaseAddResponse> response) {
                        hideProgress();
                        handleResponse(response.body());
                    }
                });
    }
}
