/*
 * Fetches one exam's details from the server and reports them to a ResultCallback. loadExamDetails
 * builds a Retrofit call through ExamApi, shows progress and enqueues it. The success branch
 * passes the body to handleResponse, which unwraps the data and the exam details. When a callback
 * is set, it gets a Result tagged with requestCode carrying either the SurveyDTO or, on a network
 * error or a failure while unwrapping, an EmptyResult.
 */
package app.survey.request;

import android.content.Context;

import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.response.ExamDetailsResponse;
import com.dalveno.generic.response.ExamDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.ExamApi;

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

public class ExamDetailsRequest extends BaseListController {

    /**
     * The class name's hash, so a shared callback can tell this request's results from those of
     * other requests.
     */
    public static Integer requestCode = ExamDetailsRequest.class.getName().hashCode();

    public ExamDetailsRequest(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void loadExamDetails(Long examId) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        Call<ExamDetailsResponse> call = apiClient.create(ExamApi.class).getExam(examId);
        extractError(call);
        showProgress();
        // Progress is hidden in both branches before any result is sent.
        call.enqueue(new BaseCallback<ExamDetailsResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<ExamDetailsResponse> response) {
                hideProgress();
                ExamDetailsResponse apiResponse = response.body();
                handleResponse(apiResponse);
            }
        });
    }

    private void handleResponse(ExamDetailsResponse response) {
        // Any exception here, including one thrown by checkResponse, shows an error dialog with
        // its message and then sends an EmptyResult, so callers must check the Result's payload
        // type.
        try {
            checkResponse(response);
            ExamDetailsResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            SurveyDTO details = data.getExamDetails();
            if (details == null)
                throw new MissingDataException(errorMessage, "Details");
            if (callback != null) callback.onResult(new Result(details, requestCode));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
        }
    }

}
