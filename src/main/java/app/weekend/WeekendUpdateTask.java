/*
 * Sends edits to an existing weekend request and returns the id from the server's reply through
 * the ResultCallback. update enqueues the call with progress shown. handleResponse requires a data
 * block with a non-null id; otherwise it shows an error dialog and returns an EmptyResult, which a
 * network error also produces. Each result is tagged with requestCode.
 */
package app.weekend;

import android.content.Context;

import androidx.annotation.NonNull;

import api.WeekendApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.util.UiHelper;

import com.dalveno.generic.dto.WeekendRequestDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Task for updating user's request for weekend
 */
public class WeekendUpdateTask extends BaseListController {

    /**
     * Derived from the class name, so it is stable across runs; it tags each Result from this
     * task.
     */
    public static Integer requestCode = WeekendUpdateTask.class.getName().hashCode();

    public WeekendUpdateTask(@NonNull Context context, @NonNull ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Handles response from server
     *
     * @param response response from server
     */
    private void handleResponse(BaseAddResponse response) {
        try {
            checkResponse(response);

            // check data
            BaseAddResponseData data = response.getData();
            // The second argument names which part was missing: "Data" for the block, "Details"
            // for the id.
            if (data == null) {
                throw new app.exception.MissingDataException(errorMessage, "Data");
            }
            Long requestId = data.getId();
            // Data without an id counts as a failed update.
            if (requestId == null) {
                throw new app.exception.MissingDataException(errorMessage, "Details");
            }
            if (callback != null) {
                // The Result carries the id read from the reply as a Long.
                callback.onResult(new Result(requestId, requestCode));
            }
        } catch (Exception e) {
            // Any exception, including a null body from onSuccess, becomes an error dialog
            // followed by an EmptyResult.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null)
                callback.onResult(new Result(new EmptyResult(), requestCode));
        }
    }

    /**
     * Updates details of a weekend
     */
    public void update(WeekendRequestDTO dto) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        // A null dto becomes an empty request rather than failing locally, so the server decides
        // whether it is valid.
        if (dto == null) {
            dto = new WeekendRequestDTO();
        }
        Call<BaseAddResponse> call = apiClient.create(WeekendApi.class).editWeekendRequest(dto);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<BaseAddResponse>(context) {
            @Override
            public void onSuccess(Response<BaseAddResponse> result) {
                // Progress is hidden before the body is handled, so it closes whether or not
                // validation passes.
                hideProgress();
                handleResponse(result.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
            }
        });
    }

}
