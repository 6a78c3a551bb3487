/*
 * Fetches one training by id asynchronously through Retrofit. Callers receive a Result tagged with
 * requestId, holding either the TrainingDTO or an EmptyResult on failure. A progress indicator is
 * shown while the call runs and hidden in both callback paths.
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

import com.dalveno.generic.dto.TrainingDTO;
import com.dalveno.generic.response.TrainingDetailsResponse;
import com.dalveno.generic.response.TrainingDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TrainingDetailsLoader extends BaseListController {
    /**
     * The class name's hash tags results so a shared ResultCallback can route them.
     */
    public static Integer requestId = TrainingDetailsLoader.class.getName().hashCode();

    public TrainingDetailsLoader(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void load(Long trainingId) {
        Retrofit factory = ApiClientFactory.createApiClient(context);
        TrainingApi api = factory.create(TrainingApi.class);
        // The id is passed to the API as given, null included.
        Call<TrainingDetailsResponse> call = api.getTrainingDetails(trainingId);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<TrainingDetailsResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                // A failed call still gives the caller an EmptyResult under the same requestId.
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<TrainingDetailsResponse> apiResponse) {
                hideProgress();
                handleResponse(apiResponse.body());
            }
        });
    }

    /**
     * Checks the body with checkResponse, then requires data and a training inside it, throwing
     * MissingDataException with the missing part's name. Any exception shows an error dialog and
     * sends an EmptyResult.
     */
    private void handleResponse(TrainingDetailsResponse body) {
        try {
            checkResponse(body);
            TrainingDetailsResponseData data = body.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            // Only the TrainingDTO is delivered, not the wrapping response data.
            TrainingDTO details = data.getTraining();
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
