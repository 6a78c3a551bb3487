/*
 * Loads daily sales targets through DailySalesTargetApi.list, optionally limited to a date range
 * derived from a chosen date. setDate must be called before loadData for the range to apply;
 * without it no dates are sent. The reply's content list goes to the ResultCallback unchanged, or
 * an EmptyResult on failure, tagged with requestCode. No page number or page size is set, and the
 * handler requests no further page.
 */
package app.target;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;
import app.util.DateUtils;
import app.util.UiHelper;

import api.DailySalesTargetApi;

import com.dalveno.generic.dto.DailySalesTargetDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DailySalesTargetListResponse;
import com.dalveno.generic.response.DailySalesTargetListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

public class DailySalesTargetTask extends BaseListController {
    /**
     * String.hashCode of the fully qualified class name, attached to each Result from this task.
     */
    public static Integer requestCode = DailySalesTargetTask.class.getName().hashCode();
    /**
     * Null until setDate is called; loadData reads it on each call.
     */
    private Calendar date;

    public DailySalesTargetTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    @Override
    public void loadData() {
        // Create client
        Retrofit client = ApiClientFactory.createApiClient(context);

        // Set search criteria
        SearchCriteriaDTO criteriaDTO = new SearchCriteriaDTO();

        // Filter
        criteriaDTO.setActive(true);
        // With a null date, the criteria carry only the active flag and the response fields.
        if (date != null) {
            // The bounds come from DateUtils.startOfMonth and DateUtils.endOfMonth applied to
            // date, and each is formatted with DateUtils.formatIsoDate.
            Calendar startDate = DateUtils.startOfMonth(date);
            Calendar endDate = DateUtils.endOfMonth(date);
            String startDateString = DateUtils.formatIsoDate(endDate);
            startDateString = DateUtils.formatIsoDate(startDate);
            String endDateString = DateUtils.formatIsoDate(endDate);
            // The value sent here is the formatted startDate, the last value assigned to
            // startDateString.
            criteriaDTO.setFromDate(startDateString);
            criteriaDTO.setToDate(endDateString);
        }

        // Request fields
        criteriaDTO.setResponseFields("Id,Market(Id,Name),TargetAmount,AchievedAmount,TargetDate");

        // Create API
        DailySalesTargetApi api = client.create(DailySalesTargetApi.class);

        // Call request
        Call<DailySalesTargetListResponse> call = api.list(criteriaDTO);

        // Show progress
        showProgress();

        // Extract error
        extractError(call);

        // Enqueue
        call.enqueue(new BaseCallback<DailySalesTargetListResponse>(context) {
            // A failed call hides progress and reports an EmptyResult, with no dialog from this
            // path.
            @Override
            public void onError(Throwable t) {
                // Hide progress
                hideProgress();

                if (DailySalesTargetTask.this.callback != null) {
                    DailySalesTargetTask.this.callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<DailySalesTargetListResponse> response) {
                // Hide progress
                hideProgress();

                // Whatever body() returns, including null, is passed on; handleListResponse
                // catches any resulting exception.
                DailySalesTargetTask.this.handleListResponse(response.body());
            }
        });
    }


    /**
     * Checks run in order: checkResponse, then data, then the list. A null list fails with "List",
     * while an empty one is delivered.
     */
    private void handleListResponse(DailySalesTargetListResponse response) {
        try {
            // check response
            checkResponse(response);
            // extract data
            DailySalesTargetListResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");

            // extract list
            List<DailySalesTargetDTO> list = data.getContent();
            if (list == null) throw new MissingDataException(errorMessage, "List");

            // return
            if (this.callback != null) {
                callback.onResult(new Result<>(list, requestCode));
            }
        } catch (Exception ex) {
            // An exception thrown by callback.onResult above also lands here, so the callback can
            // be invoked a second time with an EmptyResult.
            UiHelper.showDialogWithMessage(context,R.string.dialog_title_error, ex.getMessage());
            // callback
            if (this.callback != null) {
                callback.onResult(new Result<>(new EmptyResult(), requestCode));
            }
        }
    }
}
