/*
 * Lets the user pick one day in a date dialog, then fetches the signed-in user's attendance
 * records for that day from the attendance API. show() opens the dialog on selectedDate, the
 * dialog listener stores the pick and calls the inherited execute(), and loadData builds the
 * search criteria and enqueues the request. A completed request ends with a callback result tagged
 * with REQUEST_CODE: the attendance list on success, or an EmptyResult after an error.
 */
package app.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;

import api.AttendanceApi;
import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.beacon.UserSession;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.response.AttendanceListResponse;
import com.dalveno.generic.response.AttendanceListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

import app.exception.MissingDataException;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Date picker bounded by a minimum and maximum date; the picked day's attendance records of the
 * signed-in user are loaded and handed to the callback under {@link #REQUEST_CODE}.
 */
public class DatePickerHelper extends BaseListController {
    /**
     * Derived from the class name's String hash, which is the same on every run, so callers can
     * compare a Result's code against it.
     */
    public static Integer REQUEST_CODE = DatePickerHelper.class.getName().hashCode();

    private int displayMode;
    private Calendar minDate;
    private Calendar maxDate;
    /**
     * Starts at the current moment, so the first dialog opens on today and later dialogs reopen on
     * the last picked day.
     */
    private Calendar selectedDate = Calendar.getInstance();

    public DatePickerHelper(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setMinDate(Calendar minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(Calendar maxDate) {
        this.maxDate = maxDate;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            // A fresh Calendar keeps the current time of day and changes only the date fields;
            // loadData uses only the day, through start-of-day and end-of-day bounds. The month
            // comes zero-based from the picker, so 0 means January.
            selectedDate = Calendar.getInstance();
            selectedDate.set(year, month, dayOfMonth);
            execute();
        }, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        // A null bound leaves that side of the picker unrestricted.
        if (minDate != null) dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        if (maxDate != null) dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        dialog.show();
    }

    @Override
    protected void loadData() {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setUserId(UserSession.getUserId(context));
        criteria.setFromDateTime(DateUtils.formatStartOfDay(selectedDate));
        criteria.setToDateTime(DateUtils.formatEndOfDay(selectedDate));
        Call<AttendanceListResponse> call = ApiClientFactory.createApiClient(context)
                .create(AttendanceApi.class).getAttendanceList(criteria);
        // Progress is shown before the call is enqueued and hidden in both onError and onSuccess,
        // so each outcome must hide it.
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<AttendanceListResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                hideProgress();
                if (callback != null) callback.onResult(new Result(new EmptyResult(), REQUEST_CODE));
            }

            @Override
            public void onSuccess(Response<AttendanceListResponse> response) {
                hideProgress();
                // A null body is passed on unchanged; whatever the checks then throw is caught in
                // handleListResponse.
                handleListResponse(response.body());
            }
        });
    }

    private void handleListResponse(AttendanceListResponse response) {
        try {
            checkResponse(response);
            AttendanceListResponseData data = response.getData();
            // A missing data level or content list becomes a MissingDataException and takes the
            // same error path as a failed checkResponse.
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            List<UserAttendanceDTO> list = data.getContent();
            if (list == null) throw new MissingDataException(errorMessage, "Attendance List");
            if (callback != null) callback.onResult(new Result(list, REQUEST_CODE));
        } catch (Exception ex) {
            // The user sees the message and the callback still gets an EmptyResult, so callers
            // must check whether the Result holds a list or an EmptyResult.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), REQUEST_CODE));
        }
    }
}
