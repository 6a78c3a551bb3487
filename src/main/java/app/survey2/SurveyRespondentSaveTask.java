/*
 * Sends a new survey respondent through the API's add endpoint and reports the id the server
 * assigns. save enqueues the request, BaseCallback routes the reply, and handleResponse requires a
 * body, its data and a non-null id. The callback gets the Long id on success or an EmptyResult on
 * any failure, each under requestId.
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
 * Task for saving survey respondent
 */
public class SurveyRespondentSaveTask extends BaseListController {

    /**
     * Fixed per class because it is the class name's hash; every Result from this task carries it.
     */
    public static Integer requestId = SurveyRespondentSaveTask.class.getName().hashCode();

    /**
     * Creates and returns instance of object.
     *
     * @param context  context
     * @param callback callback
     */
    public SurveyRespondentSaveTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * A null argument is replaced by an empty DTO, so the request still goes out. Unlike
     * SurveyRespondentCreateTask, which uses edit, this method calls add.
     */
    public void save(SurveyRespondentDTO surveyRespondent) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        if(surveyRespondent == null) {
            surveyRespondent = new SurveyRespondentDTO();
        }
        Call<BaseAddResponse> call = apiClient.create(SurveyRespondentApi.class).add(surveyRespondent);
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
     * @param response response
     */
    private void handleResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if(data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            Long id = data.getId();
            // Data without an id counts as failure with the "Details" label and ends in the dialog
            // and an EmptyResult.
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
