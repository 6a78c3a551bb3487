/*
 * Fetches one survey by id and hands the SurveyDTO to a ResultCallback tagged with taskId. Its
 * entry point is fetchSurveyDetails; this class does not override loadData. That method shows
 * progress, enqueues the Retrofit call, and routes the body to handleResponse. The result is a
 * single object rather than a list. A network error, a failed validation or a missing survey each
 * end in an EmptyResult with the same taskId.
 */
package app.survey;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;
import app.util.UiHelper;

import android.content.Context;

import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.response.SurveyDetailsResponse;
import com.dalveno.generic.response.SurveyDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.SurveyApi;

public class SurveyDetailsLoader extends BaseListController {

    public static Integer taskId = SurveyDetailsLoader.class.getName().hashCode();

    public SurveyDetailsLoader(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Validation runs in a fixed order: checkResponse, then the data block, then the survey. The
     * first failure is shown in an error dialog, and the caller receives an EmptyResult.
     */
    private void handleResponse(SurveyDetailsResponse response) {
        try {
            // validating response
            checkResponse(response);
            // extract necessary data from response
            SurveyDetailsResponseData responseData = response.getData();
            if (responseData == null) throw new MissingDataException(errorMessage, "Data");
            SurveyDTO content = responseData.getSurvey();
            if (content == null) throw new MissingDataException(errorMessage, "Details");
            // passing the result back to the caller
            if (callback != null) {
                callback.onResult(new Result(content, taskId));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), taskId));
            }
        }
    }

    /**
     * surveyId goes to getDetails unchanged; no paging or search criteria apply to this request.
     */
    public void fetchSurveyDetails(Long surveyId) {
        // create API object
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SurveyApi api = apiClient.create(SurveyApi.class);
        Call<SurveyDetailsResponse> call = api.getDetails(surveyId);
        // showing progress bar
        showProgress();
        // calling API
        extractError(call);
        call.enqueue(new BaseCallback<SurveyDetailsResponse>(context) {
            @Override
            public void onError(Throwable ex) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), taskId));
                }
            }

            @Override
            public void onSuccess(Response<SurveyDetailsResponse> response) {
                hideProgress();
                // body() may be null for an unsuccessful response; handleResponse catches the
                // resulting exception.
                handleResponse(response.body());
            }
        });
    }
}
