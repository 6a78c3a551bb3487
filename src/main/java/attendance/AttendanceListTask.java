/*
 * Builds a SearchCriteriaDTO from type and filter, sends it through
 * AttendanceApi.getAttendanceList and reports the outcome through the callback. Callers set type,
 * and for types other than 1 an optional filter, before loadData. handleListResponse checks the
 * response: a missing part, like any exception there, shows an error dialog and reports an
 * EmptyResult. A failed call reports an EmptyResult without a dialog.
 */
package attendance;

import android.content.Context;

import api.AttendanceApi;
import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.beacon.UserSession;
import app.filter.ReportFilter;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.response.AttendanceListResponse;
import com.dalveno.generic.response.AttendanceListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.exception.MissingDataException;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the signed-in user's attendance records and reports the list, or an EmptyResult, under
 * requestCode. Type 1 asks for today's records only; the others take the filter's dates, status
 * and market: 2 the user's own records, 3 the team's, 4 the team's pending ones.
 */
public class AttendanceListTask extends BaseListController {
    public static Integer requestCode = AttendanceListTask.class.getName().hashCode();

    /**
     * Defaults to 0, which the code treats like 2: the user's own records, with the filter
     * applied.
     */
    private int type;

    private ReportFilter filter;

    public AttendanceListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFilter(ReportFilter filter) {
        this.filter = filter;
    }

    private void handleListResponse(AttendanceListResponse response) {
        try {
            checkResponse(response);
            AttendanceListResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            List<UserAttendanceDTO> list = data.getContent();
            if (list == null) throw new MissingDataException(errorMessage, "Attendance List");
            if (callback != null) callback.onResult(new Result(list, requestCode));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
        }
    }

    @Override
    public void loadData() {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // The team types ask for subordinates and send no user id; every other type, including an
        // unset one, is limited to the signed-in user.
        if (type == 3 || type == 4) {
            criteria.setSubOrdinatesOnly(true);
        } else {
            criteria.setUserId(UserSession.getUserId(context));
        }
        // Type 1 ignores the filter and spans the current day, from its formatted start to its
        // formatted end.
        if (type == 1) {
            Calendar today = Calendar.getInstance();
            criteria.setFromDateTime(DateUtils.formatStartOfDay(today));
            criteria.setToDateTime(DateUtils.formatEndOfDay(today));
        } else if (filter != null) {
            if (filter.getFromDate() != null) criteria.setFromDateTime(DateUtils.formatStartOfDay(filter.getFromDate()));
            if (filter.getToDate() != null) criteria.setToDateTime(DateUtils.formatEndOfDay(filter.getToDate()));
            // The status is copied even when null, while the dates and the market are set only
            // when present.
            criteria.setApproveFilter(filter.getStatus());
            // Only the one chosen market is sent, as a one-element list holding its row key.
            if (filter.getMarket() != null) criteria.setMarketIdList(Collections.singletonList(filter.getMarket().getRowKey()));
        }
        Call<AttendanceListResponse> call = ApiClientFactory.createApiClient(context)
                .create(AttendanceApi.class).getAttendanceList(criteria);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<AttendanceListResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                hideProgress();
                if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<AttendanceListResponse> response) {
                hideProgress();
                // A null body is passed on as is; the catch in handleListResponse turns any
                // resulting exception into a dialog and an EmptyResult.
                handleListResponse(response.body());
            }
        });
    }
}
