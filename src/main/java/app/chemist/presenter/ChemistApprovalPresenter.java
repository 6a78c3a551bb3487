/*
 * Sends an approve or disapprove request for one chemist and reports the outcome to the
 * ResultCallback under approvalTag. approveChemist stores the flag, builds the DTO, shows progress
 * and enqueues the Retrofit call. A transport error yields EmptyResult. A received response goes
 * through handleApprovalResponse, which validates it and, on success, echoes the stored flag back.
 * The isApproved field is the state shared between the request and its response handler.
 */
package app.chemist.presenter;

import android.content.Context;

import api.ChemistApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.util.UiHelper;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChemistApprovalPresenter extends BaseListController {
    /**
     * Derived from the fully qualified class name with String.hashCode, so it is the same on every
     * run and lets a shared callback tell this presenter's results apart.
     */
    public static Integer approvalTag = ChemistApprovalPresenter.class.getName().hashCode();
    /**
     * Set by approveChemist and read back when the response arrives; the success result carries
     * this value, not anything read from the server.
     */
    private Boolean isApproved;

    public ChemistApprovalPresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Exactly one onResult per response: isApproved on success, otherwise EmptyResult after an
     * error dialog.
     */
    private void handleApprovalResponse(BaseSuccessResponse response) {
        try {
            checkResponse(response);
            BaseSuccessResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(this.errorMessage, "Data");
            }
            // A null success flag throws when unboxed and, like a false one, ends in the catch
            // branch.
            if (!data.getSuccess().booleanValue()) {
                throw new MissingDataException(this.errorMessage, "Details");
            }
            if (this.callback != null) {
                this.callback.onResult(new Result(this.isApproved, approvalTag));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(this.context, R.string.dialog_title_error, e.getMessage());
            if (this.callback != null) {
                this.callback.onResult(new Result(new EmptyResult(), approvalTag));
            }
        }
    }

    public void approveChemist(Long chemistId, final Boolean isApproved) {
        // Stored before the call is enqueued so that handleApprovalResponse can report which
        // decision was sent.
        this.isApproved = isApproved;
        Retrofit apiClient = ApiClientFactory.createApiClient(this.context);
        ApproveDisapproveDTO dto = new ApproveDisapproveDTO();
        dto.setId(chemistId);
        dto.setIsApproved(isApproved);
        Call<BaseSuccessResponse> call = apiClient.create(ChemistApi.class).approveChemist(dto);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<BaseSuccessResponse>(this.context) {
            @Override
            public void onError(Throwable t) {
                ChemistApprovalPresenter.this.hideProgress();
                if (ChemistApprovalPresenter.this.callback != null) {
                    ChemistApprovalPresenter.this.callback.onResult(new Result(new EmptyResult(), ChemistApprovalPresenter.approvalTag));
                }
            }

            @Override
            public void onSuccess(Response<BaseSuccessResponse> response) {
                ChemistApprovalPresenter.this.hideProgress();
                ChemistApprovalPresenter.this.handleApprovalResponse(response.body());
            }
        });
    }
}
