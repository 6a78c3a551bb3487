/*
 * Fetches one doctor's details by id through an asynchronous Retrofit call and reports the
 * DoctorDTO to the ResultCallback, tagged with requestId. loadDoctor shows progress and enqueues,
 * and both callback branches hide progress before reporting. A transport failure reports an
 * EmptyResult. A response goes through handleDetailsResponse, which unwraps the doctor or shows an
 * error dialog and reports an EmptyResult.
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
import com.dalveno.generic.response.DoctorDetailsResponse;
import com.dalveno.generic.response.DoctorDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import app.exception.MissingDataException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DoctorDetailsTask extends BaseListController {
    public static Integer requestId = DoctorDetailsTask.class.getName().hashCode();

    public DoctorDetailsTask(Context context, ResultCallback callback) {
        super(context, callback);
    }


    /**
     * The doctor sits two levels deep, inside the response's data block. A null at either level
     * throws MissingDataException, and the catch reports an EmptyResult after the dialog.
     */
    private void handleDetailsResponse(DoctorDetailsResponse response) {
        try {
            this.checkResponse(response);
            DoctorDetailsResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            DoctorDTO doctor = data.getDoctor();
            if(doctor == null) throw new MissingDataException(errorMessage, "Details");
            if(this.callback != null) {
                callback.onResult(new Result<>(doctor, requestId));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(this.context, R.string.dialog_title_error, e.getMessage());
            if(this.callback != null) {
                callback.onResult(new Result<>(new EmptyResult(), requestId));
            }
        }
    }


    /**
     * The id goes to the API unchecked, so a null id is passed to the call as it is.
     */
    public void loadDoctor(Long doctorId) {
        Retrofit apiClient = ApiClientFactory.createApiClient(this.context);
        Call<DoctorDetailsResponse> apiCall = apiClient.create(DoctorApi.class).getDoctorDetails(doctorId);
        this.showProgress();
        this.extractError(apiCall);
        apiCall.enqueue(new BaseCallback<DoctorDetailsResponse>(this.context) {
            @Override
            public void onError(Throwable t) {
                // Only progress is cleared here; no dialog is shown on this path, unlike the
                // response handler's failures.
                hideProgress();
                if(callback != null) {
                    callback.onResult(new Result<>(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<DoctorDetailsResponse> response) {
                hideProgress();
                handleDetailsResponse(response.body());
            }
        });
    }
}
