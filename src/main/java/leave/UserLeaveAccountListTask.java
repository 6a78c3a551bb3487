/*
 * Loads the signed-in user's active leave accounts for the current calendar year and delivers them
 * to a ResultCallback. loadData fills the criteria from the session user and the clock, shows
 * progress and enqueues the call. Both callback branches hide progress, and the success branch
 * passes the body to handleResponse. That method checks the response, its data and its content
 * list in turn, then emits either the list or an EmptyResult, each tagged with taskId.
 */
package leave;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;
import app.beacon.UserSession;

import app.util.UiHelper;

import api.LeaveAccountApi;

import com.dalveno.generic.dto.LeaveAccountDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.UserLeaveAccountListResponse;
import com.dalveno.generic.response.UserLeaveAccountListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.Call;

import app.exception.MissingDataException;

public class UserLeaveAccountListTask extends BaseListController {

    /**
     * Tag from the class-name hash, used to mark every Result this task sends so a shared callback
     * can tell it apart from other tasks.
     */
    public static Integer taskId = UserLeaveAccountListTask.class.getName().hashCode();

    public UserLeaveAccountListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(UserLeaveAccountListResponse response) {
        try {
            checkResponse(response);
            UserLeaveAccountListResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            List<LeaveAccountDTO> list = data.getContent();
            // A null list raises MissingDataException labelled "List". The catch below turns it
            // into an error dialog followed by an EmptyResult, while an empty list passes through
            // as success.
            if (list == null) throw new MissingDataException(errorMessage, "List");
            if (callback != null) callback.onResult(new Result(list, taskId));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), taskId));
        }
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // The user id is read from UserSession when loadData runs, not when the task is built, so
        // a reused task queries whoever is signed in at that moment.
        searchCriteria.setUserId(UserSession.getUserId(context));
        // The year comes from Calendar.getInstance() at call time, which uses the device's default
        // time zone and locale.
        searchCriteria.setYear(Calendar.getInstance().get(Calendar.YEAR));
        Call<UserLeaveAccountListResponse> call = apiClient.create(LeaveAccountApi.class).listLeaveAccounts(searchCriteria);
        showProgress();
        extractError(call);
        call.enqueue(
                new BaseCallback<UserLeaveAccountListResponse>(context) {
                    @Override
                    public void onError(Throwable t) {
                        // Network or transport failure: progress is hidden and the callback gets
                        // an EmptyResult.
                        hideProgress();
                        if (callback != null)
                            callback.onResult(new Result(new EmptyResult(), taskId));
                    }

                    @Override
                    public void onSuccess(Response<UserLeaveAccountListResponse> response) {
                        hideProgress();
                        handleResponse(response.body());
                    }
                });
    }
}
