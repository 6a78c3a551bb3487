/*
 * Checks that the server answers by calling the info endpoint through a client built from the
 * context, with a progress indicator shown for the whole call. Both failure paths, a transport
 * error and a response that fails checkResponse or carries no data, show the same cannot-connect
 * dialog with the cause appended and report an EmptyResult. Only a response with data shows the
 * success dialog and passes that data on. Every outcome is reported under requestCode, so one
 * callback can tell this task's results from others'.
 */
package sync;

import android.content.Context;

import api.UtilityApi;
import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.util.UiHelper;

import com.dalveno.generic.response.CheckResponse;
import com.dalveno.seliconPlus.beacon2.R;

import app.exception.MissingDataException;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Settings' server check: asks the server for its information (actuator/info) and tells the user
 * whether it answered.
 */
public class SyncTask extends BaseListController {
    /**
     * Derived from the fully qualified class name, so no code has to be assigned by hand; callers
     * match results on it.
     */
    public static Integer requestCode = SyncTask.class.getName().hashCode();

    public SyncTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    protected void loadData() {
        Call<CheckResponse> call = ApiClientFactory.createApiClient(context).create(UtilityApi.class).getActuatorInfo();
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<CheckResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                hideProgress();
                UiHelper.showDialogWithMessage(context, R.string.dialog_title_error,
                        String.format("%s: %s", context.getString(R.string.settings_internet_cant_connect), throwable.getMessage()));
                // A caller waiting on requestCode hears back on a transport failure too, with an
                // EmptyResult instead of data.
                if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<CheckResponse> response) {
                hideProgress();
                handleCheckResponse(response.body());
            }
        });
    }

    private void handleCheckResponse(CheckResponse response) {
        try {
            checkResponse(response);
            // A response that passes checkResponse but has no data still counts as a failure and
            // goes to the catch, which shows the error dialog.
            if (response.getData() == null) throw new MissingDataException(errorMessage, "Data");
            UiHelper.showOkDialog(context, R.string.dialog_title_success, R.string.settings_internet_success);
            if (callback != null) callback.onResult(new Result(response.getData(), requestCode));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error,
                    String.format("%s: %s", context.getString(R.string.settings_internet_cant_connect), ex.getMessage()));
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
        }
    }
}
