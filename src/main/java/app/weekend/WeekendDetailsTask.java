/*
 * Loads one weekend request by id and returns it through the ResultCallback. loadDetails enqueues
 * the call with progress shown. handleResponse requires both the data block and the request record
 * inside it; if either is missing, it shows an error dialog and returns an EmptyResult, the same
 * result a network error gives. Results carry requestCode.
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
import com.dalveno.generic.response.WeekendDetailsResponse;
import com.dalveno.generic.response.WeekendDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Task for loading weekend details
 */
public class WeekendDetailsTask extends BaseListController {

    /**
     * Stable across runs because it is derived from the class name; it tags each Result from this
     * task.
     */
    public static Integer requestCode = WeekendDetailsTask.class.getName().hashCode();

    public WeekendDetailsTask(@NonNull Context context, @NonNull ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Handles response from server
     *
     * @param response response from server
     */
    private void handleResponse(WeekendDetailsResponse response) {
        try {
            checkResponse(response);

            // check data
            WeekendDetailsResponseData data = response.getData();
            if (data == null) {
                // The second argument names which part was missing: "Data" for the outer block,
                // "Details" for the record.
                throw new app.exception.MissingDataException(errorMessage, "Data");
            }
            WeekendRequestDTO record = data.getWeekendRequest();
            if (record == null) {
                throw new app.exception.MissingDataException(errorMessage, "Details");
            }
            if (callback != null) {
                // The Result carries the WeekendRequestDTO itself.
                callback.onResult(new Result(record, requestCode));
            }
        } catch (Exception e) {
            // Any exception, including a null body from onSuccess, becomes an error dialog
            // followed by an EmptyResult.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
        }
    }

    /**
     * Loads details of a weekend
     */
    public void loadDetails(Long id) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        // The id is passed to the API as given; this method does not check it for null.
        Call<WeekendDetailsResponse> call = apiClient.create(WeekendApi.class).getWeekend(id);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<WeekendDetailsResponse>(context) {
            @Override
            public void onSuccess(Response<WeekendDetailsResponse> result) {
                // Progress is hidden before the body is handled, so it closes whether validation
                // passes or fails.
                hideProgress();
                handleResponse(result.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }
        });
    }
}
