/*
 * Fetches the full record for one id and hands it to the caller. loadDetails builds the service,
 * shows progress and enqueues the request, and the reply goes to handleResponse. handleResponse
 * requires both the data wrapper and the nested record before reporting the record. Otherwise it
 * shows an error dialog and reports an EmptyResult. Callers tell this task's results apart by
 * taskId.
 */
package app.synorio;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.SynoRioDTO;
import com.dalveno.generic.response.SynoRioDetailsResponse;
import com.dalveno.generic.response.SynoRioDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.SynoRioApi;

import app.exception.MissingDataException;

import app.util.UiHelper;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Task to load seen details
 */
public class SynoRioDetailsTask extends BaseListController {

    /**
     * Hash of this class's full name, carried by every Result this task reports.
     */
    public static Integer taskId = SynoRioDetailsTask.class.getName().hashCode();

    /**
     * Constructor
     *
     * @param context  application context
     * @param callback callback method
     */
    public SynoRioDetailsTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Handles API response
     *
     * @param response API response
     */
    private void handleResponse(SynoRioDetailsResponse response) {
        try {
            // Validation by checkResponse comes before any data access, and anything it throws is
            // handled by the same catch as the checks below.
            this.checkResponse(response);
            SynoRioDetailsResponseData data = response.getData();
            if (data == null) {
                // A missing wrapper and a missing record differ only in the second argument,
                // "Data" versus "Details"; both end in the error dialog and an EmptyResult.
                throw new MissingDataException(errorMessage, "Data");
            }
            SynoRioDTO details = data.getSynoRio();
            if (details == null) {
                throw new MissingDataException(errorMessage, "Details");
            }
            if (callback != null) {
                // On success the result holds the single SynoRioDTO from the response.
                callback.onResult(new Result(details, taskId));
            }
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), taskId));
            }
        }
    }

    /**
     * Invokes API for loading details
     *
     * @param id Seen-Rx id
     */
    public void loadDetails(Long id) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SynoRioApi service = apiClient.create(SynoRioApi.class);
        Call<SynoRioDetailsResponse> call = service.getSynoRio(id);
        showProgress();
        this.extractError(call);
        // The call runs asynchronously, so loadDetails returns before any result exists. The
        // result arrives later through callback, from onError or handleResponse.
        call.enqueue(
                new BaseCallback<SynoRioDetailsResponse>(context) {
                    @Override
                    public void onError(Throwable t) {
                        // On failure the caller gets an EmptyResult, the same type handleResponse
                        // reports for a bad reply, so both cases can be handled alike.
                        hideProgress();
                        if (callback != null) {
                            callback.onResult(new Result(new EmptyResult(), taskId));
                        }
                    }

                    @Override
                    public void onSuccess(Response<SynoRioDetailsResponse> response) {
                        hideProgress();
                        SynoRioDetailsResponse body = response.body();
                        handleResponse(body);
                    }
                });
    }
}
