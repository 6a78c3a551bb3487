/*
 * Sends a new prescription to the server and reports the id the server assigned back to the
 * caller's ResultCallback. addPrescription queues the request asynchronously while a progress
 * indicator is shown. On success it passes the response body to deliverNewId, which checks each
 * level of the response before delivering the id. When a callback is set, every outcome ends in a
 * Result tagged with requestTag, and an EmptyResult stands for failure.
 */
package prescription;

import app.exception.MissingDataException;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;

import app.util.UiHelper;

import com.dalveno.generic.dto.PrescriptionDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.PrescriptionApi;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * タスク - 処方箋の追加
 */
public class AddPrescriptionTask extends BaseListController {

    /**
     * Hash of the fully qualified class name, attached to each Result this task delivers, so a
     * receiver can tell its results apart from those of other tasks.
     */
    public static Integer requestTag = AddPrescriptionTask.class.getName().hashCode();

    public AddPrescriptionTask(Context context, ResultCallback callback) {
        super(context, callback);
    }


    /**
     * Validates the body through checkResponse, then requires both the data block and its id. A
     * missing one throws MissingDataException labelled "Data" or "Details". Any exception raised
     * here is shown in an error dialog and turned into an EmptyResult, so the caller hears back
     * either way.
     */
    private void deliverNewId(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData responseData = response.getData();
            if (responseData == null) throw new MissingDataException(errorMessage, "Data");
            Long prescriptionId = responseData.getId();
            if (prescriptionId == null) throw new MissingDataException(errorMessage, "Details");
            if (callback != null) callback.onResult(new Result(prescriptionId, requestTag));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestTag));
        }
    }


    /**
     * A fresh client is built from the context on each call, and progress is shown before
     * queueing. Both callback branches hide it again before anything is delivered.
     */
    public void addPrescription(PrescriptionDTO prescriptionDTO) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        Call<BaseAddResponse> apiCall = apiClient.create(PrescriptionApi.class).addPrescription(prescriptionDTO);
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(new BaseCallback<BaseAddResponse>(context){
            @Override
            public void onError(Throwable throwable) {
                // A failure ends in an EmptyResult carrying the same tag as success, so receivers
                // must check the result type rather than the tag.
                hideProgress();
                if(callback != null) callback.onResult(new Result(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> apiResponse) {
                hideProgress();
                BaseAddResponse body = apiResponse.body();
                deliverNewId(body);
            }
        });
    }

}
