/*
 * Sends an edited prescription to the server and reports the id the server returns.
 * savePrescription calls the edit endpoint but shares the add response type, so deliverSavedId
 * unwraps it the same way a new record's id is unwrapped. Network and unwrap failures both end in
 * an EmptyResult tagged with requestTag, and unwrap errors are also shown in a dialog.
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
 * タスク - 処方箋をサーバーに保存
 */
public class SavePrescriptionTask extends BaseListController {

    public static Integer requestTag = SavePrescriptionTask.class.getName().hashCode();

    public SavePrescriptionTask(Context context, ResultCallback callback) {
        super(context, callback);
    }


    /**
     * Requires both the data block and a non-null id. For example, a reply whose data holds no id
     * raises "Details", shows the error dialog and delivers an EmptyResult instead of the id.
     */
    private void deliverSavedId(BaseAddResponse response) {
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


    public void savePrescription(PrescriptionDTO prescriptionDTO) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);

        // A null argument is replaced by a freshly constructed PrescriptionDTO, so the request is
        // still sent instead of failing before the call.
        if(prescriptionDTO == null) prescriptionDTO = new PrescriptionDTO();

        // editPrescription is used here, yet its reply type is still BaseAddResponse.
        Call<BaseAddResponse> apiCall = apiClient.create(PrescriptionApi.class).editPrescription(prescriptionDTO);
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(new BaseCallback<BaseAddResponse>(context){
            @Override
            public void onError(Throwable throwable) {
                hideProgress();
                if(callback != null) callback.onResult(new Result(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> apiResponse) {
                hideProgress();
                BaseAddResponse body = apiResponse.body();
                deliverSavedId(body);
            }
        });
    }

}
