/*
 * Sends an approve or reject decision for a weekend request and reports the outcome through the
 * ResultCallback. approve stores the decision, builds the request body, shows progress and
 * enqueues the call. On success, handleResponse validates the body and returns the decision. A
 * validation failure shows an error dialog and, like a network error, returns an EmptyResult. Each
 * result is tagged with this class's requestCode so a shared callback can tell which task
 * answered.
 */
package app.weekend;

import android.content.Context;

import androidx.annotation.NonNull;

import api.WeekendApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.util.UiHelper;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Task for approving requests for week end
 */
public class WeekendApproveTask extends BaseListController {

    /**
     * Computed from the fully qualified class name, so it is the same on every run; it tags each
     * Result this task sends.
     */
    public static Integer requestCode = WeekendApproveTask.class.getName().hashCode();
    /**
     * Stored by approve so the success path can echo the decision. A second approve call before
     * the first response arrives overwrites it.
     */
    private Boolean approved;

    public WeekendApproveTask(@NonNull Context context, @NonNull ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Handles response from server
     *
     * @param response response from server
     */
    private void handleResponse(BaseApproveResponse response) {
        try {
            // Anything checkResponse throws, including a failure caused by a null body from
            // onSuccess, ends in the catch below.
            checkResponse(response);

            // check data
            BaseApproveResponseData data = response.getData();
            if (data == null) {
                // The second argument names which part of the response was missing.
                throw new app.exception.MissingDataException(errorMessage, "Data");
            }
            boolean status = data.getSuccess();
            if (!status) {
                throw new app.exception.MissingDataException(errorMessage, "Details");
            }
            if (callback != null) {
                // The result value is the decision that was sent, not something read from the
                // server.
                callback.onResult(new Result(approved, requestCode));
            }
        } catch (Exception e) {
            // Every failure is turned into an error dialog followed by an EmptyResult, so the
            // caller is still notified.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
        }
    }

    /**
     * Approves a weekend request
     *
     * @param requestId the id of the request for week end
     * @param approved  tells whether the request is approved or not
     */
    public void approve(Long requestId, Boolean approved) {
        this.approved = approved;
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        ApproveDisapproveDTO dto = new ApproveDisapproveDTO();
        dto.setId(requestId);
        dto.setIsApproved(approved);
        Call<BaseApproveResponse> call = apiClient.create(WeekendApi.class).approveWeekendRequest(dto);
        // Progress is shown before enqueue and hidden first in both callbacks, so it closes on
        // success and on error alike.
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<BaseApproveResponse>(context) {
            @Override
            public void onSuccess(Response<BaseApproveResponse> result) {
                hideProgress();
                handleResponse(result.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
            }
        });
    }
}
