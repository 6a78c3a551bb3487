/*
 * Submits a new leave request to the server and reports the id the server assigns. add sends the
 * DTO and shows progress until either callback branch runs. On success, handleResponse checks the
 * response and requires both a data object and a non-null id before sending that Long tagged with
 * taskId. Every failure, whether from the transport or from these checks, delivers an EmptyResult
 * with the same tag.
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

public class UserLeaveAddTask extends BaseListController {

    public static Integer taskId = UserLeaveAddTask.class.getName().hashCode();

    public UserLeaveAddTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            Long id = data.getId();
            // A missing id is treated as failure even when data is present, so the caller gets
            // either a real id or an EmptyResult.
            if (id == null) throw new MissingDataException(errorMessage, "Details");
            if (callback != null) callback.onResult(new Result(id, taskId));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), taskId));
        }
    }

    public void add(UserLeaveDTO data) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        // A null argument is replaced with an empty UserLeaveDTO, so a request is still sent
        // rather than passing null to addUserLeave.
        if(data == null){
            data = new UserLeaveDTO();
        }
        Call<BaseAddResponse> call = apiClient.create(UserLeaveApi.class).addUserLeave(data);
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
