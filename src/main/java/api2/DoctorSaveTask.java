/*
 * Sends a doctor to the server's save endpoint through an asynchronous Retrofit call and reports
 * the id the server returns to the ResultCallback, tagged with requestId. saveDoctor shows
 * progress and enqueues, and both callback branches hide progress first. A transport failure
 * reports an EmptyResult. A response goes through handleAddResponse, which reports the id or,
 * after an error dialog, an EmptyResult.
 */
package api2;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.util.UiHelper;

import api.DoctorApi;

import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import app.exception.MissingDataException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DoctorSaveTask extends BaseListController {

    public static Integer requestId = DoctorSaveTask.class.getName().hashCode();

    public DoctorSaveTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * The response must carry a data block with a non-null id. If either is absent,
     * MissingDataException is thrown, labelled Data or Details, and the catch shows the dialog and
     * reports an EmptyResult.
     */
    private void handleAddResponse(BaseAddResponse response) {
        try {
            this.checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            Long id = data.getId();
            if(id == null) throw new MissingDataException(errorMessage, "Details");
            if(this.callback != null) {
                callback.onResult(new Result<>(id, requestId));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(this.context, R.string.dialog_title_error, e.getMessage());
            if(this.callback != null) {
                callback.onResult(new Result<>(new EmptyResult(), requestId));
            }
        }
    }


    public void saveDoctor(DoctorDTO doctor) {
        Retrofit apiClient = ApiClientFactory.createApiClient(this.context);
        // Unlike createDoctor, this does not replace a null doctor, so null is passed to the API
        // call as it is.
        Call<BaseAddResponse> apiCall = apiClient.create(DoctorApi.class).saveDoctor(doctor);
        this.showProgress();
        this.extractError(apiCall);
        apiCall.enqueue(new BaseCallback<BaseAddResponse>(this.context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if(callback != null) {
                    callback.onResult(new Result<>(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleAddResponse(response.body());
            }
        });
    }
}
