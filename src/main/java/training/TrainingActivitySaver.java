/*
 * Sends a TrainingActivityDTO to the server asynchronously through Retrofit. Callers receive a
 * Result tagged with requestId, holding either the new record's id as a Long or an EmptyResult on
 * failure. A progress indicator is shown while the call runs and hidden in both callback paths.
 */
package training;

import android.content.Context;

import api.TrainingApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.util.UiHelper;

import app.exception.MissingDataException;

import com.dalveno.generic.dto.TrainingActivityDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TrainingActivitySaver extends BaseListController {
    /**
     * The class name's hash lets a shared ResultCallback recognise this saver's results.
     */
    public static Integer requestId = TrainingActivitySaver.class.getName().hashCode();

    public TrainingActivitySaver(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void save(TrainingActivityDTO data) {
        Retrofit factory = ApiClientFactory.createApiClient(context);
        TrainingApi api = factory.create(TrainingApi.class);
        Call<BaseAddResponse> call = api.saveActivity(data);
        // Shown before the call is queued; each callback path hides it again.
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> apiResponse) {
                hideProgress();
                handleResponse(apiResponse.body());
            }
        });
    }

    /**
     * Requires checkResponse to pass, then non-null data and a non-null id. Any failure shows an
     * error dialog and sends an EmptyResult.
     */
    private void handleResponse(BaseAddResponse body) {
        try {
            checkResponse(body);
            BaseAddResponseData data = body.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            // The only part passed on after a save is the id the server returned.
            Long details = data.getId();
            if (details == null) {
                throw new MissingDataException(errorMessage, "Details");
            }
            if (callback != null) {
                callback.onResult(new Result(details, requestId));
            }
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestId));
            }
        }
    }
}
