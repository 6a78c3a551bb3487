/*
 * Creates a doctor on the server through an asynchronous Retrofit call and reports the new
 * record's id to the ResultCallback, tagged with requestId. createDoctor shows progress and
 * enqueues, and both callback branches hide progress first. A transport failure reports an
 * EmptyResult. A response goes through handleAddResponse, which reports the id or, after an error
 * dialog, an EmptyResult.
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

public class DoctorCreateTask extends BaseListController {

    public static Integer requestId = DoctorCreateTask.class.getName().hashCode();

    public DoctorCreateTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * A missing data block and a missing id each throw MissingDataException, labelled Data and
     * Details respectively. These and any exception from checkResponse land in the catch.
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


    public void createDoctor(DoctorDTO doctor) {
        Retrofit apiClient = ApiClientFactory.createApiClient(this.context);
        // A null argument becomes an empty DoctorDTO, so the create call is still made, with a
        // doctor that has no fields set.
        if(doctor == null) doctor = new DoctorDTO();
        Call<BaseAddResponse> apiCall = apiClient.create(DoctorApi.class).createDoctor(doctor);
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
                // response.body() can be null in Retrofit; whatever the handler throws on it is
                // turned into an EmptyResult by its catch.
                handleAddResponse(response.body());
            }
        });
    }
}
