/*
 * Fetches all active user roles, with only Id and Name requested, and passes the content list to a
 * ResultCallback. No page number or page size is set on the criteria, and handleResponse does not
 * update counts. loadData shows progress, enqueues the call and hides progress in both callbacks,
 * and errors of either kind yield an EmptyResult.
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
import com.dalveno.generic.response.UserRoleListResponse;
import com.dalveno.generic.response.UserRoleListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserRoleListTask extends BaseListController {
    /**
     * The hash of the class name keys this task's results, so a callback shared by several tasks
     * can tell them apart.
     */
    public static Integer requestCode = UserRoleListTask.class.getName().hashCode();

    public UserRoleListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(UserRoleListResponse response) {
        try {
            checkResponse(response);
            UserRoleListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            // Only data is checked; a null content list is passed on as the Result payload rather
            // than treated as an error.
            List<UserRoleDTO> list = data.getContent();
            if(callback != null) {
                callback.onResult(new Result(list, requestCode));
            }
        } catch (Exception ex) {
            // Any exception, from checkResponse or from missing data, shows an error dialog with
            // its message before the EmptyResult is sent.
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
        Call<UserRoleListResponse> apiCall = apiClient.create(UserRoleApi.class).listUserRoles(criteria);
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(new BaseCallback<UserRoleListResponse>(context) {
            @Override
            public void onError(Throwable ex) {
                hideProgress();
                if(callback != null){
                    callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<UserRoleListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }


}
