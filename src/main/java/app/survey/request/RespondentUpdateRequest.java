/*
 * Sends an edited survey respondent to the server through ExamRespondentApi and reports back the
 * id in the response. updateRespondent builds and enqueues the call behind a progress indicator,
 * and handleResponse unwraps the same BaseAddResponse shape that adds use. Network errors, a
 * missing data block or id, and other exceptions while unwrapping send an EmptyResult tagged with
 * requestCode; the unwrapping cases show an error dialog first.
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

public class RespondentUpdateRequest extends BaseListController {

    public static Integer requestCode = RespondentUpdateRequest.class.getName().hashCode();

    public RespondentUpdateRequest(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void updateRespondent(SurveyRespondentDTO respondent) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        // A null respondent is swapped for an empty DTO, so the edit call always gets a body
        // object.
        if (respondent == null) respondent = new SurveyRespondentDTO();
        Call<BaseAddResponse> call = apiClient.create(ExamRespondentApi.class).editExamRespondent(respondent);
        showProgress();
        extractError(call);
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
            // The id in the response data becomes the Result payload; a response without it counts
            // as missing data.
            Long details = data.getId();
            if (details == null) throw new MissingDataException(errorMessage, "Details");
            if (callback != null) callback.onResult(new Result(details, requestCode));
        } catch (Exception ex) {
            // Shown on the caller's context before the EmptyResult is sent.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
        }
    }
}
