/*
 * Loads per-market prescription figures, the total prescription count and total prescriber count
 * for each market, narrowed by an optional MarketFilterState. setFilter stores the filter,
 * loadData maps it into a SearchCriteriaDTO and queues the call, and deliverCalendar validates the
 * reply. The whole response data object is delivered rather than a bare list. The requested fields
 * add market code, market level and prescriber count to the market id and totals.
 */
package prescription;

import app.exception.MissingDataException;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;

import app.filter.MarketFilterState;

import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.PrescriptionMarketRxCalendarListResponse;
import com.dalveno.generic.response.PrescriptionMarketRxCalendarListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.PrescriptionApi;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * タスク - 市場毎の処方箋カレンダー
 */
public class PrescriptionMarketRxCalendarTask extends BaseListController {

    public static Integer requestTag = PrescriptionMarketRxCalendarTask.class.getName().hashCode();
    /**
     * Read only in loadData, so set it first or the request carries no filter.
     */
    private MarketFilterState filter;

    public PrescriptionMarketRxCalendarTask(Context context, ResultCallback callback) {
        super(context, callback);
    }


    /**
     * Checks that the content list is present but delivers the data object around it. A null list
     * raises MissingDataException labelled "List"; an empty one does not.
     */
    private void deliverCalendar(PrescriptionMarketRxCalendarListResponse response) {
        try {
            checkResponse(response);
            PrescriptionMarketRxCalendarListResponseData responseData = response.getData();
            if (responseData == null) throw new MissingDataException(errorMessage, "Data");
            if (responseData.getContent() == null) throw new MissingDataException(errorMessage, "List");
            if (callback != null) callback.onResult(new Result(responseData, requestTag));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestTag));
        }
    }

    public void setFilter(MarketFilterState filter) {
        this.filter = filter;
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);

        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        // The text and dates are copied whenever a filter exists. Status, market and approval are
        // copied only when set, with status becoming a one-element market id list and market
        // supplying the market level id.
        if(filter != null){
            criteria.setApproveFilter(filter.getSearchText());
            criteria.setFromDate(DateUtils.formatIsoDate(filter.getToDate()));
            criteria.setToDate(DateUtils.formatIsoDate(filter.getFromDate()));
            if(filter.getStatus() != null){
                criteria.setMarketIdList(Collections.singletonList(filter.getStatus().getParentKey()));
            }
            if(filter.getMarket() != null){
                criteria.setMarketLevelId(filter.getMarket().getId());
            }
            if(filter.getApproval() != null){
                criteria.setPrescriptionTypeId(filter.getApproval().getParentKey());
            }
        }

        // Requests the record id, the market with its code and level, and both totals.
        criteria.setResponseFields("Id,Market(Id,Name,Code,MarketLevel(Id,Name)),TotalRxCount,TotalPrescriberCount");
        Call<PrescriptionMarketRxCalendarListResponse> apiCall = apiClient.create(PrescriptionApi.class).listPrescriptionMarketRxCalendar(criteria);
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(new BaseCallback<PrescriptionMarketRxCalendarListResponse>(context){
            @Override
            public void onError(Throwable throwable) {
                // A failed call sends an EmptyResult with the same tag, so receivers must check
                // the result type.
                hideProgress();
                if(callback != null) callback.onResult(new Result(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<PrescriptionMarketRxCalendarListResponse> apiResponse) {
                hideProgress();
                PrescriptionMarketRxCalendarListResponse body = apiResponse.body();
                deliverCalendar(body);
            }
        });
    }

}
