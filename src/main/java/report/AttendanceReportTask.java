/*
 * loadData sends the signed-in user's id with a range from the first of the current month to
 * today, shows progress and enqueues the call. handleResponse checks the reply, requires data
 * carrying a report, and hands that single report object, not a list, to the callback. Transport
 * failures and any exception while handling a reply both end in an EmptyResult; the latter shows
 * an error dialog first.
 */
package report;

import android.content.Context;

import api.AttendanceApi;
import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.beacon.UserSession;
import app.exception.MissingDataException;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserAttendanceReportDTO;
import com.dalveno.generic.response.UserAttendanceReportResponse;
import com.dalveno.generic.response.UserAttendanceReportResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the signed-in user's attendance counts for the current month and hands the report to the
 * callback under {@link #requestCode}.
 */
public class AttendanceReportTask extends BaseListController {
    /**
     * The code is the qualified class name's String.hashCode, which is stable across runs but
     * changes with a rename or move.
     */
    public static Integer requestCode = AttendanceReportTask.class.getName().hashCode();

    public AttendanceReportTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    public void loadData() {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setUserId(UserSession.getUserId(context));
        // Two separate Calendar readings are taken: the first is moved to day 1 of its month and
        // the second stays at now. On the 17th, for example, the range covers days 1 to 17, both
        // sent as ISO date text.
        criteria.setFromDate(DateUtils.formatIsoDate(DateUtils.startOfMonth(Calendar.getInstance())));
        criteria.setToDate(DateUtils.formatIsoDate(Calendar.getInstance()));
        Call<UserAttendanceReportResponse> call = ApiClientFactory.createApiClient(context)
                .create(AttendanceApi.class).getAttendanceReport(criteria);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<UserAttendanceReportResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                // No dialog is raised here; the caller only sees the empty result.
                if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<UserAttendanceReportResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(UserAttendanceReportResponse response) {
        try {
            // A null body from a non-success reply reaches the catch too, through checkResponse or
            // getData.
            checkResponse(response);
            UserAttendanceReportResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            UserAttendanceReportDTO report = data.getReport();
            if (report == null) throw new MissingDataException(errorMessage, "Report");
            // The Result holds one UserAttendanceReportDTO, so callers read it differently from
            // the list tasks.
            if (callback != null) callback.onResult(new Result(report, requestCode));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
        }
    }
}
