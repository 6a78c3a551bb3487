/*
 * Fetches the full record of one survey respondent by id and hands the DTO to the ResultCallback.
 * loadDetails builds and enqueues the request, and BaseCallback routes the reply. handleResponse
 * unwraps the body's data down to the respondent, treating any missing layer as an error. Failures
 * of either kind reach the callback as an EmptyResult under requestId.
 */
package app.survey2;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;

import api.SurveyRespondentApi;

import app.util.UiHelper;

import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.response.SurveyRespondentDetailsResponse;
import com.dalveno.generic.response.SurveyRespondentDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import app.exception.MissingDataException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Task for loading Survey Respondent details
 */
public class SurveyRespondentDetailsTask extends BaseListController {

    /**
     * Derived from the class name's hash, so it is fixed per class; every Result this task sends
     * carries it.
     */
    public static Integer requestId = SurveyRespondentDetailsTask.class.getName().hashCode();

    /**
     * Creates and returns instance of object.
     *
     * @param context  context
     * @param callback callback
     */
    public SurveyRespondentDetailsTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * The id is not checked here, so whatever is passed, null included, goes to getDetails. The
     * result arrives later through the callback, not as a return value.
     */
    public void loadDetails(Long id) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        Call<SurveyRespondentDetailsResponse> call = apiClient.create(SurveyRespondentApi.class).getDetails(id);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<SurveyRespondentDetailsResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if(callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<SurveyRespondentDetailsResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    /**
     * Handles response
     * @param response response
     */
    private void handleResponse(SurveyRespondentDetailsResponse response) {
        try {
            // If checkResponse lets a null body through, getData throws, and the catch turns that
            // into the same dialog and EmptyResult.
            checkResponse(response);
            SurveyRespondentDetailsResponseData data = response.getData();
            if(data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }

            SurveyRespondentDTO surveyRespondent = data.getSurveyRespondent();
            if(surveyRespondent == null) {
                throw new MissingDataException(errorMessage, "Details");
            }

            if(callback != null) {
                // On success the Result carries the SurveyRespondentDTO itself, holding the fields
                // the server filled.
                callback.onResult(new Result(surveyRespondent, requestId));
            }
        } catch(Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if(callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestId));
            }
        }
    }
}
