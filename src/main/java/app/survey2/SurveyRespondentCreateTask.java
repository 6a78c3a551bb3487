/*
 * Submits a survey respondent through the API's edit endpoint and reports the id the server
 * returns. create sends the DTO and enqueues the call, and BaseCallback passes the reply to
 * handleResponse, which checks the body, its data and the id. The callback receives the Long id on
 * success and an EmptyResult on any failure, both under requestId.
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
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import app.exception.MissingDataException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Task for creating survey respondent
 */
public class SurveyRespondentCreateTask extends BaseListController {

    /**
     * Same for every instance since it comes from the class name; it tags each Result this task
     * sends.
     */
    public static Integer requestId = SurveyRespondentCreateTask.class.getName().hashCode();

    /**
     * Creates and returns instance of object.
     *
     * @param context  context
     * @param callback callback
     */
    public SurveyRespondentCreateTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Sends the survey respondent to the server
     * @param surveyRespondent survey respondent
     */
    public void create(SurveyRespondentDTO surveyRespondent) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        // A null argument is swapped for a new, empty DTO, so a request is still made with an
        // empty DTO instead of a null body.
        if(surveyRespondent == null) {
            surveyRespondent = new SurveyRespondentDTO();
        }
        // This task calls edit, whereas SurveyRespondentSaveTask sends the same DTO type through
        // add; both expect a BaseAddResponse.
        Call<BaseAddResponse> call = apiClient.create(SurveyRespondentApi.class).edit(surveyRespondent);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });

    }

    /**
     * Handles response
     * @param response survey response
     */
    private void handleResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if(data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            Long id = data.getId();
            // A reply with data but no id is still a failure, labelled "Details", and ends in the
            // dialog and an EmptyResult.
            if(id == null) {
                throw new MissingDataException(errorMessage, "Details");
            }
            if(callback != null) {
                // The result value is the Long id from the reply.
                callback.onResult(new Result(id, requestId));
            }
        } catch (Exception e){
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if(callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestId));
            }
        }
    }
}
