/*
 * Posts a survey respondent to the server through ExamRespondentApi and reports the id the server
 * returns. saveRespondent enqueues the call behind a progress indicator, and handleResponse
 * unwraps the data and the id. A network error, a missing data block or id, or any other exception
 * while unwrapping sends an EmptyResult tagged with requestCode instead; the unwrapping cases also
 * show an error dialog.
 */
package app.survey.request;

import android.content.Context;

import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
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

public class RespondentAddRequest extends BaseListController {

    /**
     * Results of this request carry this code, the hash of the class name.
     */
    public static Integer requestCode = RespondentAddRequest.class.getName().hashCode();

    public RespondentAddRequest(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void saveRespondent(SurveyRespondentDTO respondent) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        // A null respondent becomes an empty DTO, so the call is still built with a request body
        // object rather than null.
        if (respondent == null) respondent = new SurveyRespondentDTO();
        Call<BaseAddResponse> call = apiClient.create(ExamRespondentApi.class).addExamRespondent(respondent);
        extractError(call);
        showProgress();
        call.enqueue(new BaseCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                BaseAddResponse apiResponse = response.body();
                handleResponse(apiResponse);
            }
        });
    }

    private void handleResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            // The new respondent's id, as returned in the response data, is the payload on
            // success.
            Long details = data.getId();
            if (details == null) throw new MissingDataException(errorMessage, "Details");
            if (callback != null) callback.onResult(new Result(details, requestCode));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
        }
    }
}
