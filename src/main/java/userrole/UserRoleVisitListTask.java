/*
 * Fetches active user roles through UserRoleApi.listUserRolesWithVisit, requesting only Id and
 * Name, and passes the content list to a ResultCallback. No paging is set on the criteria.
 * loadData shows progress and enqueues the call. Both callbacks hide progress, and a transport
 * error or any failure in handleResponse sends an EmptyResult with this task's requestCode.
 */
package userrole;

import app.exception.MissingDataException;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.util.UiHelper;

import api.UserRoleApi;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserRoleDTO;
import com.dalveno.generic.response.UserRoleVisitWithListResponse;
import com.dalveno.generic.response.UserRoleVisitWithListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserRoleVisitListTask extends BaseListController {
    /**
     * The hash of the class name keys this task's results for the callback.
     */
    public static Integer requestCode = UserRoleVisitListTask.class.getName().hashCode();

    public UserRoleVisitListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(UserRoleVisitWithListResponse response) {
        try {
            // checkResponse runs first; after it, null data or null content each raise
            // MissingDataException, tagged Data and Details.
            checkResponse(response);
            UserRoleVisitWithListResponseData data = response.getData();
            if(data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            List<UserRoleDTO> list = data.getContent();
            if (list == null) {
                throw new MissingDataException(errorMessage, "Details");
            }
            if(callback != null) {
                callback.onResult(new Result(list, requestCode));
            }
        } catch (Exception ex) {
            // Every exception here shows an error dialog with its message, then sends an
            // EmptyResult so the caller still gets an answer.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if(callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestCode));
            }
        }
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        criteria.setResponseFields("Id,Name");
        Call<UserRoleVisitWithListResponse> apiCall = apiClient.create(UserRoleApi.class).listUserRolesWithVisit(criteria);
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(new BaseCallback<UserRoleVisitWithListResponse>(context) {
            @Override
            public void onError(Throwable ex) {
                hideProgress();
                if(callback != null){
                    callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<UserRoleVisitWithListResponse> response) {
                hideProgress();
                // The body is passed on unchecked; any exception it causes in handleResponse is
                // caught there.
                handleResponse(response.body());
            }
        });
    }

}
