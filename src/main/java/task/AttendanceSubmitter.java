/*
 * Adds one attendance record on the server from a caller-built DTO. submit shows progress and
 * enqueues the call; on success handleResponse checks the body and passes on the id the server
 * assigned, while a missing body, data or id shows an error dialog and reports an EmptyResult. A
 * transport error reports an EmptyResult without a dialog of its own here.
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

import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends one check-in or check-out (attendance/add); the result carries the new record's id, or an
 * EmptyResult after an error, under SUBMIT_REQUEST_CODE.
 */
public class AttendanceSubmitter extends BaseListController {

    public static final Integer SUBMIT_REQUEST_CODE = AttendanceSubmitter.class.getName().hashCode();

    public AttendanceSubmitter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            // The id is the only payload callers receive, so data present with a null id counts as
            // a failure.
            if (data == null || data.getId() == null) throw new MissingDataException(errorMessage, "Data");
            if (callback != null) callback.onResult(new Result(data.getId(), SUBMIT_REQUEST_CODE));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), SUBMIT_REQUEST_CODE));
        }
    }

    /**
     * The DTO goes out as given; nothing here checks or fills its fields.
     */
    public void submit(UserAttendanceDTO attendance) {
        Call<BaseAddResponse> call = ApiClientFactory.createApiClient(context)
                .create(AttendanceApi.class).addAttendance(attendance);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                hideProgress();
                // Every path in this class ends in one onResult call with SUBMIT_REQUEST_CODE
                // whenever a callback is set.
                if (callback != null) callback.onResult(new Result(new EmptyResult(), SUBMIT_REQUEST_CODE));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }
}
