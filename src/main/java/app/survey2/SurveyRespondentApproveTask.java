/*
 * Sends an approve or disapprove decision, with a note, for one survey respondent and reports the
 * outcome to the ResultCallback. approve stores the flag, builds the request DTO and enqueues the
 * call, and the reply goes through BaseCallback to handleResponse. A successful reply returns the
 * stored flag as the result, and any error returns an EmptyResult, both tagged with requestId.
 */
package app.survey2;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;

import api.SurveyRespondentApi;

import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import app.exception.MissingDataException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Task for Survey Respondent approval
 */
public class SurveyRespondentApproveTask extends BaseListController {

    /**
     * Fixed per class because it comes from the class name's hash. It tags every Result so a
     * shared callback can tell this task apart.
     */
    public static Integer requestId = SurveyRespondentApproveTask.class.getName().hashCode();

    /**
     * Set at the start of each approve call and read only when the reply is handled. A second
     * approve on the same instance before the first reply arrives overwrites it, so both replies
     * report the later flag.
     */
    private Boolean approved;

    /**
     * Creates and returns instance of object.
     *
     * @param context  context
     * @param callback callback
     */
    public SurveyRespondentApproveTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Approves/Disapprove a survey respondent
     * @param id survey respondent id
     * @param approve {@code true} to approve. {@code false} to disapprove.
     * @param approvalNote approval/disapproval note
     */
    public void approve(Long id, Boolean approve, String approvalNote) {
        this.approved = approve;
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        ApproveDisapproveDTO dto = new ApproveDisapproveDTO();
        dto.setId(id);
        dto.setIsApproved(approve);
        dto.setApprovalNote(CommonUtils.formatString(approvalNote));

        Call<BaseApproveResponse> call = apiClient.create(SurveyRespondentApi.class).approve(dto);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<BaseApproveResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    /**
     * Handles response
     * @param response response
     */
    private void handleResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            boolean isSuccess = data.getSuccess();
            // A reply whose success flag is false is treated like missing data, using the
            // "Details" label, so it follows the same dialog-and-EmptyResult path.
            if (!isSuccess) throw new MissingDataException(errorMessage, "Details");
            if (callback != null) {
                // The result is the flag this task sent, not a value read from the server, so true
                // means approved and false means disapproved.
                callback.onResult(new Result(approved, requestId));
            }
        } catch (Exception e) {
            // Reached by any exception above, including one from checkResponse. The exception's
            // message is shown as the dialog body.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestId));
            }
        }
    }
}
