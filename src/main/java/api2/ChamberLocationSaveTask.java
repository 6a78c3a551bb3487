/*
 * Sends a ChamberDTO through ChamberService.addChamber on a Retrofit client built from the
 * context, with a progress indicator shown while the call is in flight. The success path hands the
 * response body to handleResponse, which checks it and reports the id. The error path reports an
 * EmptyResult directly. Both paths hide the progress before calling the callback, which may be
 * null and is then skipped, and every report carries requestId.
 */
package api2;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.util.UiHelper;

import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.ChamberService;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Posts one chamber and reports the new id, or an EmptyResult on any failure, tagged with
 * requestId.
 */
public class ChamberLocationSaveTask extends BaseListController {
    /**
     * Derived from the class name so listeners can tell this task's results apart from other tasks
     * sharing the callback.
     */
    public static Integer requestId = ChamberLocationSaveTask.class.getName().hashCode();

    public ChamberLocationSaveTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void saveChamber(ChamberDTO chamberDTO) {
        // A fresh client and service proxy are built on every save, so nothing about a call is
        // kept from one save to the next.
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        Call<BaseAddResponse> call = apiClient.create(ChamberService.class).addChamber(chamberDTO);
        // Shown before the call is queued, and onSuccess and onError each hide it first, so
        // whichever path runs, the indicator comes down before the result goes out.
        showProgress();
        // Called before the call is queued with M, so it sees the call before any response
        // arrives.
        extractError(call);
        call.enqueue(new BaseCallback<BaseAddResponse>(context) {
            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
                // Network failure still reports an EmptyResult so the caller is never left
                // waiting.
                if (callback != null) callback.onResult(new Result(new EmptyResult(), requestId));
            }
        });
    }

    /**
     * Any problem, including a null body or missing id, shows an error dialog and reports
     * EmptyResult instead of throwing.
     */
    private void handleResponse(BaseAddResponse response) {
        try {
            // The base-class check runs first, so a body it rejects never reaches getData and goes
            // straight to the catch below.
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            Long id = data.getId();
            // A response with data but no id is treated as a failure, not as a save.
            if (id == null) throw new MissingDataException(errorMessage, "Details");
            // Success is the only branch that reports the Long id itself as the result payload.
            if (callback != null) callback.onResult(new Result(id, requestId));
        } catch (Exception e) {
            // The dialog shows whatever message the thrown exception carries, and the EmptyResult
            // report follows, so a failure both alerts the user and lets the caller move on.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestId));
        }
    }
}
