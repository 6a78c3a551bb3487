/*
 * Submits a new weekend request and returns the id the server assigns through the ResultCallback.
 * create enqueues the call with progress shown. handleResponse then checks the body and requires a
 * non-null id; otherwise it shows an error dialog and returns an EmptyResult, which is also what a
 * network error produces. Each result is tagged with requestCode.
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
 * Task for creating user's request for weekend
 */
public class WeekendCreateTask extends BaseListController {

    /**
     * Derived from the class name, so it is stable across runs; callers compare it to recognise
     * this task's results.
     */
    public static Integer requestCode = WeekendCreateTask.class.getName().hashCode();

    public WeekendCreateTask(@NonNull Context context, @NonNull ResultCallback callback) {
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
            // A missing data block is one of two failure cases; the second argument names the
            // missing part.
            if (data == null) {
                throw new app.exception.MissingDataException(errorMessage, "Data");
            }
            Long id = data.getId();
            // A response with data but no id is also treated as a failure.
            if (id == null) {
                throw new app.exception.MissingDataException(errorMessage, "Details");
            }
            if (callback != null) {
                // The Result carries the new request's id as a Long.
                callback.onResult(new Result(id, requestCode));
            }
        } catch (Exception e) {
            // Any exception, including a null body passed from onSuccess, becomes an error dialog
            // followed by an EmptyResult.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
        }
    }


    /**
     * Creates user's request for new weekend
     */
    public void create(WeekendRequestDTO dto) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        // A null dto is replaced by an empty request instead of failing locally, so the server
        // judges what is missing.
        if (dto == null) {
            dto = new WeekendRequestDTO();
        }

        Call<BaseAddResponse> call = apiClient.create(WeekendApi.class).requestWeekend(dto);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<BaseAddResponse>(context) {
            @Override
            public void onSuccess(Response<BaseAddResponse> result) {
                // Progress is hidden before the body is handled, so it also closes when validation
                // fails.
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
