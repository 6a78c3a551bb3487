/*
 * Sends a new mileage claim through the API's add endpoint and reports the id the server returns.
 * save enqueues the request without altering the DTO, BaseCallback routes the reply, and
 * handleResponse requires a body, its data and an id. The callback gets the Long id on success or
 * an EmptyResult on any failure, each tagged with requestId.
 */
package app.syveza;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;

import api.SyveZaApi;

import app.util.UiHelper;

import com.dalveno.generic.dto.SyveZaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import app.exception.MissingDataException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Saves mileage claim
 */
public class SyveZaSaveTask extends BaseListController {

    /**
     * Fixed per class since it comes from the class name's hash; it tags every Result from this
     * task.
     */
    public static Integer requestId = SyveZaSaveTask.class.getName().hashCode();

    /**
     * Creates and returns instance of object.
     *
     * @param context  context
     * @param callback callback
     */
    public SyveZaSaveTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Saves mileage claim to server
     * @param syveZa mileage claim object
     */
    public void save(SyveZaDTO syveZa) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        // The DTO is passed as given; unlike the survey respondent tasks, a null argument is not
        // replaced with an empty one.
        Call<BaseAddResponse> call = apiClient.create(SyveZaApi.class).add(syveZa);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if(callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    /**
     * Handles response
     * @param response response
     */
    private void handleResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if(data == null) throw new MissingDataException(errorMessage, "Data");
            Long id = data.getId();
            // Data without an id counts as failure with the "Details" label, leading to the dialog
            // and an EmptyResult.
            if(id == null) throw new MissingDataException(errorMessage, "Details");
            if(callback != null) callback.onResult(new Result(id, requestId));
        } catch(Exception e){
            // Reached by any exception above; its message becomes the dialog text before the
            // EmptyResult goes out.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if(callback != null) callback.onResult(new Result(new EmptyResult(), requestId));
        }
    }
}
