/*
 * Submits a plan approval or rejection and reports back whether it went through. approvePlan
 * stores the caller's approved flag, shows progress and sends the plan DTO asynchronously.
 * handleApproveResponse then checks the answer. If the server's success flag is true, it sends the
 * stored flag as the Result, so the caller learns which decision was accepted. Network failures
 * and unsuccessful answers send an EmptyResult instead.
 */
package app.visitplan;

import android.content.Context;

import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.ApprovePlanDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.PlanService;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.util.UiHelper;

import app.exception.MissingDataException;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

public class ApprovePlanPresenter extends BaseListController {

    /**
     * Identifies this presenter's results in a shared callback, since every result here goes
     * through onResult.
     */
    public static Integer tag = ApprovePlanPresenter.class.getName().hashCode();

    /**
     * Set on each approvePlan call and read when an answer is handled; the value read is whatever
     * the latest call stored.
     */
    private Boolean approved;

    public ApprovePlanPresenter(
            Context context,
            ResultCallback callback) {
        super(context, callback);
    }

    /**
     * @param plan the plan detail
     * @param approved the value passed back with a successful result
     */
    public void approvePlan(ApprovePlanDTO plan, Boolean approved) {
        // Stored before the request so that the success path can return it with the Result.
        this.approved = approved;
        Retrofit apiClient = ApiClientFactory.createApiClient(this.context);
        PlanService api = apiClient.create(PlanService.class);
        Call<BaseApproveResponse> apiCall = api.approvePlan(plan);
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(
                new BaseCallback<BaseApproveResponse>(this.context) {
                    @Override
                    public void onSuccess(Response<BaseApproveResponse> response) {
                        hideProgress();
                        handleApproveResponse(response.body());
                    }

                    @Override
                    public void onError(Throwable error) {
                        hideProgress();
                        if (callback != null) {
                            // A network failure sends an EmptyResult without the error dialog that
                            // bad answers get.
                            callback.onResult(new Result(new EmptyResult(), tag));
                        }
                    }
                }
        );
    }

    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            // If the flag comes back as a null Boolean, unboxing it in the if throws, and the
            // catch treats it like any other bad answer.
            Boolean success = data.getSuccess();
            if (success) {
                if (callback != null) callback.onResult(new Result(approved, tag));
            } else {
                // A false flag is raised as an exception so that it shares the
                // dialog-and-EmptyResult path.
                throw new MissingDataException(errorMessage, "Details");
            }
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), tag));
        }
    }

}
