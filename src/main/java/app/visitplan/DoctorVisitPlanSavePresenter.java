/*
 * Saves a doctor visit plan on the server and reports whether the save succeeded. savePlan shows
 * progress and sends the DTO asynchronously. handleSuccessResponse then turns the answer into a
 * Result under this class's tag: true when the server's success flag is set, otherwise an
 * EmptyResult after an error dialog. A network failure also yields an EmptyResult, without the
 * dialog from handleSuccessResponse.
 */
package app.visitplan;

import android.content.Context;

import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;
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

public class DoctorVisitPlanSavePresenter extends BaseListController {

    public static Integer tag = DoctorVisitPlanSavePresenter.class.getName().hashCode();

    public DoctorVisitPlanSavePresenter(
            Context context,
            ResultCallback callback) {
        super(context, callback);
    }

    /**
     * save doctor visit plan
     * @param doctorVisitPlan the plan
     */
    public void savePlan(DoctorVisitPlanDTO doctorVisitPlan) {
        Retrofit apiClient = ApiClientFactory.createApiClient(this.context);
        PlanService api = apiClient.create(PlanService.class);
        Call<BaseSuccessResponse> apiCall = api.saveDoctorVisitPlan(doctorVisitPlan);
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(
                new BaseCallback<BaseSuccessResponse>(this.context) {
                    @Override
                    public void onSuccess(Response<BaseSuccessResponse> response) {
                        hideProgress();
                        handleSuccessResponse(response.body());
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Progress is hidden before the EmptyResult is sent, so the caller's view
                        // no longer shows it as busy.
                        hideProgress();
                        if (callback != null) {
                            callback.onResult(new Result(new EmptyResult(), tag));
                        }
                    }
                }
        );
    }

    /**
     * Each answer ends in one callback: true on success, or an EmptyResult after the error dialog.
     */
    private void handleSuccessResponse(BaseSuccessResponse response) {
        try {
            checkResponse(response);
            BaseSuccessResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");

            boolean isSuccess = data.getSuccess();
            // A false flag is turned into an exception so that it shares the catch path; past this
            // check, the Result carries true.
            if (!isSuccess) throw new MissingDataException(errorMessage, "Details");
            // return result
            if (callback != null) callback.onResult(new Result(isSuccess, tag));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), tag));
        }
    }

}
