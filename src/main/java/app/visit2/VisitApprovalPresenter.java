/*
 * Sends an approve or disapprove decision for one visit and reports the outcome through the
 * ResultCallback. approve builds an ApproveDisapproveDTO, shows progress and enqueues
 * VisitApi.approveVisit; the callback hides progress and passes the body to handleApproveResponse.
 * When a callback is set, each path here sends it one Result with this class's tag: the approved
 * flag on success, an EmptyResult on failure.
 */
package app.visit2;

import android.content.Context;

import api.VisitApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import app.exception.MissingDataException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.util.UiHelper;

public class VisitApprovalPresenter extends BaseListController {
    /**
     * Hash of the class name, attached to each Result so a callback shared by several presenters
     * can tell which one answered.
     */
    public static Integer tag = VisitApprovalPresenter.class.getName().hashCode();
    /**
     * Set by approve so the response handler can report the decision that was sent.
     */
    private Boolean approved;

    public VisitApprovalPresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            // A response whose data does not report success is treated like missing data: the
            // catch below shows an error dialog and sends EmptyResult.
            if (!data.getSuccess()) throw new MissingDataException(errorMessage, "Details");
            if (callback != null) {
                callback.onResult(new Result(approved, tag));
            }
        } catch (Exception e) {
            // Any exception from the checks above, including those from checkResponse, lands here;
            // its message is shown before the empty result is sent.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), tag));
            }
        }
    }

    public void approve(Long id, Boolean approved) {
        this.approved = approved;
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        ApproveDisapproveDTO dto = new ApproveDisapproveDTO();
        dto.setId(id);
        dto.setIsApproved(approved);
        VisitApi api = apiClient.create(VisitApi.class);
        Call<BaseApproveResponse> call = api.approveVisit(dto);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<BaseApproveResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> apiResponse) {
                hideProgress();
                BaseApproveResponse response = apiResponse.body();
                handleApproveResponse(response);
            }
        });
    }
}
