/*
 * Fetches one survey respondent by id and hands the SurveyRespondentDTO to a ResultCallback.
 * loadRespondentDetails builds the ExamRespondentApi call, shows progress, calls extractError on
 * the call and enqueues it. The success branch passes the body to handleResponse, which requires
 * both the data block and the respondent inside it. Network errors deliver an EmptyResult;
 * unwrapping failures show an error dialog and also deliver an EmptyResult, each tagged with
 * requestCode.
 */
package app.survey.request;

import android.content.Context;

import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.response.ExamRespondentDetailsResponse;
import com.dalveno.generic.response.ExamRespondentDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.ExamRespondentApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.exception.MissingDataException;

import app.util.UiHelper;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RespondentDetailsRequest extends BaseListController {

    /**
     * Hash of the class name; a callback shared across several requests can compare Result codes
     * against it to route the payload.
     */
    public static Integer requestCode = RespondentDetailsRequest.class.getName().hashCode();

    public RespondentDetailsRequest(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void loadRespondentDetails(Long respondentId) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        Call<ExamRespondentDetailsResponse> call = apiClient.create(ExamRespondentApi.class).getExamRespondent(respondentId);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<ExamRespondentDetailsResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<ExamRespondentDetailsResponse> response) {
                // Hidden before the body is examined, so the progress indicator is gone even if
                // handleResponse fails.
                hideProgress();
                ExamRespondentDetailsResponse apiResponse = response.body();
                handleResponse(apiResponse);
            }
        });
    }

    private void handleResponse(ExamRespondentDetailsResponse response) {
        try {
            checkResponse(response);
            ExamRespondentDetailsResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            SurveyRespondentDTO details = data.getSurveyRespondent();
            // A data block without the respondent is treated the same as a missing data block, by
            // throwing MissingDataException.
            if (details == null)
                throw new MissingDataException(errorMessage, "Details");
            if (callback != null) callback.onResult(new Result(details, requestCode));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
        }
    }
}
