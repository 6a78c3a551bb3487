/*
 * Fetches one prescription by id and delivers its PrescriptionDTO to the caller's callback.
 * fetchDetails builds the client, shows progress and queues the call in one chain. deliverDetails
 * then unwraps the response data and the prescription, treating a missing level as an error.
 * Errors from the network or from the unwrap end in an EmptyResult under the same requestTag.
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
import com.dalveno.generic.response.PrescriptionDetailsResponse;
import com.dalveno.generic.response.PrescriptionDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.PrescriptionApi;

import retrofit2.Call;
import retrofit2.Response;

/**
 * タスク - 処方箋の詳細の取得
 */
public class PrescriptionDetailsTask extends BaseListController {

    public static Integer requestTag = PrescriptionDetailsTask.class.getName().hashCode();

    public PrescriptionDetailsTask(Context context, ResultCallback callback) {
        super(context, callback);
    }


    /**
     * Unwrap order matters: the data block is checked before getPrescription is called on it, so a
     * missing block raises "Data" rather than a NullPointerException. A missing prescription
     * raises "Details", and either error shows a dialog with the exception message.
     */
    private void deliverDetails(PrescriptionDetailsResponse response) {
        try {
            checkResponse(response);
            PrescriptionDetailsResponseData responseData = response.getData();
            if (responseData == null) throw new MissingDataException(errorMessage, "Data");
            PrescriptionDTO prescriptionDTO = responseData.getPrescription();
            if (prescriptionDTO == null) throw new MissingDataException(errorMessage, "Details");
            if (callback != null) callback.onResult(new Result(prescriptionDTO, requestTag));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestTag));
        }
    }


    /**
     * Unlike the list tasks, this takes only the id and builds no SearchCriteriaDTO; a new client
     * is created on every call.
     */
    public void fetchDetails(Long prescriptionId) {
        Call<PrescriptionDetailsResponse> apiCall = ApiClientFactory.createApiClient(context).create(PrescriptionApi.class).getPrescriptionDetails(prescriptionId);
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(new BaseCallback<PrescriptionDetailsResponse>(context){
            @Override
            public void onError(Throwable throwable) {
                hideProgress();
                if(callback != null) callback.onResult(new Result(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<PrescriptionDetailsResponse> apiResponse) {
                hideProgress();
                PrescriptionDetailsResponse body = apiResponse.body();
                deliverDetails(body);
            }
        });
    }

}
