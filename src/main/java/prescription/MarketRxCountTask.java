/*
 * Loads total prescription counts per market as a list of MarketRxCalendarDTO, narrowed by an
 * optional MarketFilterState. setFilter must come before loadData, which maps the filter into a
 * SearchCriteriaDTO, asks the server for only the market id, name and total count, and queues the
 * call. The reply goes through deliverCountList, which passes the content list to the callback or
 * shows an error and sends an EmptyResult.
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

import com.dalveno.generic.dto.MarketRxCalendarDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketChamberRxCountListResponse;
import com.dalveno.generic.response.MarketChamberRxCountListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.PrescriptionApi;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * タスク - マーケット毎の処方箋数
 */
public class MarketRxCountTask extends BaseListController {

    public static Integer requestTag = MarketRxCountTask.class.getName().hashCode();
    /**
     * Null means no filter, in which case loadData sends only the active flag and the response
     * field list.
     */
    private MarketFilterState filter;

    public MarketRxCountTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    /**
     * An empty list passes through unchanged; only a missing data block or a null list counts as
     * an error, labelled "Data" or "List".
     */
    private void deliverCountList(MarketChamberRxCountListResponse response) {
        try {
            checkResponse(response);
            MarketChamberRxCountListResponseData responseData = response.getData();
            if (responseData == null) throw new MissingDataException(errorMessage, "Data");
            List<MarketRxCalendarDTO> content = responseData.getContent();
            if (content == null) throw new MissingDataException(errorMessage, "List");
            if (callback != null) callback.onResult(new Result(content, requestTag));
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
        // Active records only, whatever the filter holds.
        criteria.setActive(true);
        // The search text and both dates are set whenever a filter exists. Status, market and
        // approval are copied only when non-null. The status parent key becomes a one-element
        // market id list, the market id becomes the market level id, and the approval parent key
        // becomes the prescription type id.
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

        // Asks the server for only the market's id and name plus the total count; fields left out
        // of this list may be absent in the reply.
        criteria.setResponseFields("Market(Id,Name),TotalRxCount");
        Call<MarketChamberRxCountListResponse> apiCall = apiClient.create(PrescriptionApi.class).listMarketChamberRxCount(criteria);
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(new BaseCallback<MarketChamberRxCountListResponse>(context){
            @Override
            public void onError(Throwable throwable) {
                hideProgress();
                if(callback != null) callback.onResult(new Result(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<MarketChamberRxCountListResponse> apiResponse) {
                hideProgress();
                MarketChamberRxCountListResponse body = apiResponse.body();
                deliverCountList(body);
            }
        });
    }

}
