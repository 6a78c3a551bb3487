/*
 * Sends one approve-or-reject decision for an attendance record and reports how it went. submit
 * builds the DTO from the id and the flag, shows progress and enqueues the call; the success
 * callback hides progress and hands the body to handleResponse, which checks it and requires the
 * server's success flag. A faulty body shows a dialog, while a transport error only reports an
 * EmptyResult here.
 */
package task;

import android.content.Context;

import api.AttendanceApi;
import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.util.UiHelper;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Approves or rejects one attendance record (attendance/approve); the result carries the decision
 * sent, or an EmptyResult after an error, under APPROVE_REQUEST_CODE.
 */
public class AttendanceApprover extends BaseListController {

    public static final Integer APPROVE_REQUEST_CODE = AttendanceApprover.class.getName().hashCode();

    public AttendanceApprover(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * approved is the flag submit sent, passed through so the result echoes the decision; the
     * response only decides whether that decision is reported or an EmptyResult is.
     */
    private void handleResponse(BaseApproveResponse response, Boolean approved) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            // getSuccess must be exactly Boolean.TRUE: a null flag, such as data with no success
            // field, fails like false and takes the catch path.
            if (data == null || !Boolean.TRUE.equals(data.getSuccess())) throw new MissingDataException(errorMessage, "Data");
            if (callback != null) callback.onResult(new Result(approved, APPROVE_REQUEST_CODE));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), APPROVE_REQUEST_CODE));
        }
    }

    public void submit(Long attendanceId, Boolean approved) {
        ApproveDisapproveDTO approval = new ApproveDisapproveDTO();
        approval.setId(attendanceId);
        approval.setIsApproved(approved);
        Call<BaseApproveResponse> call = ApiClientFactory.createApiClient(context)
                .create(AttendanceApi.class).approve(approval);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<BaseApproveResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                hideProgress();
                if (callback != null) callback.onResult(new Result(new EmptyResult(), APPROVE_REQUEST_CODE));
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgress();
                handleResponse(response.body(), approved);
            }
        });
    }
}
