/*
 * Fetches the attendance summary grouped by market. setFilter must come before loadData, since
 * loadData reads the filter when it builds the search criteria; without a filter the criteria go
 * out with no dates and no market. The response must carry both data and its content list; the
 * content becomes the result, and any failure in the body shows a dialog before an EmptyResult is
 * reported.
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
import app.filter.OrderItem;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.AttendanceSummaryByMarketResponse;
import com.dalveno.generic.response.AttendanceSummaryByMarketResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the attendance summary by market for the filter's date range and market, and reports the
 * rows, or an EmptyResult, under REQUEST_CODE.
 */
public class AttendanceSummaryTask extends BaseListController {
    public static final Integer REQUEST_CODE = AttendanceSummaryTask.class.getName().hashCode();

    /**
     * Null until setFilter is called; read once on each loadData.
     */
    private OrderItem filter;

    public AttendanceSummaryTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Replaces any earlier filter; it takes effect at the next loadData.
     */
    public void setFilter(OrderItem filter) {
        this.filter = filter;
    }

    private void handleResponse(AttendanceSummaryByMarketResponse response) {
        try {
            checkResponse(response);
            AttendanceSummaryByMarketResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            // The second argument differs from the data check above, so an absent list and an
            // absent data block raise different names.
            if (data.getContent() == null) throw new MissingDataException(errorMessage, "Summary");
            if (callback != null) callback.onResult(new Result(data.getContent(), REQUEST_CODE));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), REQUEST_CODE));
        }
    }

    @Override
    public void loadData() {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        if (filter != null) {
            criteria.setFromDate(DateUtils.formatIsoDate(filter.getStartDate()));
            criteria.setToDate(DateUtils.formatIsoDate(filter.getEndDate()));
            // The market is optional within a filter: when set, the server gets a one-element id
            // list holding its row key; when absent, no market list is set at all.
            if (filter.getMarket() != null) criteria.setMarketIdList(Collections.singletonList(filter.getMarket().getRowKey()));
        }
        Call<AttendanceSummaryByMarketResponse> call = ApiClientFactory.createApiClient(context)
                .create(AttendanceApi.class).getAttendanceSummaryByMarket(criteria);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<AttendanceSummaryByMarketResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                hideProgress();
                if (callback != null) callback.onResult(new Result(new EmptyResult(), REQUEST_CODE));
            }

            @Override
            public void onSuccess(Response<AttendanceSummaryByMarketResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }
}
