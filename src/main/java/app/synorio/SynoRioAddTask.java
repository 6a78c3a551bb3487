/*
 * Submits a new record to the server and reports the id the server assigns. It follows the same
 * request, progress and response-check sequence as the other tasks in this package. addSynoRio
 * enqueues the call, and on reply handleResponse checks the body. It then delivers the id or, on
 * any failure, an error dialog followed by an EmptyResult, each tagged with taskId.
 */
package app.synorio;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.SynoRioDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.SynoRioApi;

import app.exception.MissingDataException;

import app.util.UiHelper;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Add seen-Rx task
 */
public class SynoRioAddTask extends BaseListController {

    public static Integer taskId = SynoRioAddTask.class.getName().hashCode();

    /**
     * Constructor
     *
     * @param context  activity context
     * @param callback callback for result
     */
    public SynoRioAddTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Handles API response
     *
     * @param response API response
     */
    private void handleResponse(BaseAddResponse response) {
        try {
            this.checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            // A reply whose data carries no id counts as a failure, reported under the "Details"
            // label, so the caller is never handed a null id.
            Long id = data.getId();
            if (id == null) {
                throw new MissingDataException(errorMessage, "Details");
            }
            if (callback != null) {
                callback.onResult(new Result(id, taskId));
            }
        } catch (Exception ex) {
            // Any exception from the try ends here, including the MissingDataException thrown
            // above. The dialog shows its message, and the callback still receives an empty
            // result.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), taskId));
            }
        }
    }

    /** Invokes API for adding a seen-Rx */
    public void addSynoRio(SynoRioDTO item) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SynoRioApi service = apiClient.create(SynoRioApi.class);
        Call<BaseAddResponse> call = service.addSynoRio(item);
        // Progress is shown before enqueueing and hidden as the first step of both onError and
        // onSuccess, so the indicator is cleared on either outcome.
        showProgress();
        this.extractError(call);
        call.enqueue(new BaseCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), taskId));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                BaseAddResponse body = response.body();
                handleResponse(body);
            }
        });
    }
}
