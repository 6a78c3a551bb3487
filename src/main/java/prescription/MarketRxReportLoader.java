/*
 * Builds a prescription-report search from an optional MarketFilterState and a fallback market
 * level id, then sends it asynchronously through Retrofit. The result goes to the ResultCallback
 * as a Result tagged with requestId. That Result holds the response data on success, or an
 * EmptyResult when the call fails or the response fails validation. loadData reads the fields when
 * it is called, so setFilter and setMarketLevelId must come before it. A progress indicator is
 * shown before the call is queued and hidden in both callback paths.
 */
package prescription;

import android.content.Context;

import api.PrescriptionApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.filter.MarketFilterState;
import app.util.DateUtils;
import app.util.UiHelper;

import app.exception.MissingDataException;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketRxReportByRxFromListResponse;
import com.dalveno.generic.response.MarketRxReportByRxFromListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MarketRxReportLoader extends BaseListController {
    /**
     * Derived from the class name's hash, so a caller sharing one ResultCallback across several
     * loaders can tell which one answered.
     */
    public static Integer requestId = MarketRxReportLoader.class.getName().hashCode();

    private MarketFilterState filter;
    /**
     * Used only inside the filter branch of loadData, and only when the filter has no market; with
     * no filter set it is not sent at all.
     */
    private Long marketLevelId;

    public MarketRxReportLoader(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void setFilter(MarketFilterState filter) {
        this.filter = filter;
    }

    public void setMarketLevelId(Long marketLevelId) {
        this.marketLevelId = marketLevelId;
    }

    @Override
    public void loadData() {
        Retrofit factory = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // With a null filter the request carries just the active flag and the response field list.
        if (filter != null) {
            searchCriteria.setApproveFilter(filter.getSearchText());
            searchCriteria.setFromDate(DateUtils.formatIsoDate(filter.getToDate()));
            searchCriteria.setToDate(DateUtils.formatIsoDate(filter.getFromDate()));
            if (filter.getStatus() != null) {
                // The status record's parent key is sent as a one-element market id list.
                searchCriteria.setMarketIdList(Collections.singletonList(filter.getStatus().getParentKey()));
            }
            // The filter's market wins over the stored level: market id 7 with stored id 3 sends
            // 7, while a null market sends 3.
            Long marketLevelId = (filter.getMarket() != null) ? filter.getMarket().getId() : this.marketLevelId;
            searchCriteria.setMarketLevelId(marketLevelId);
            if (filter.getApproval() != null) {
                searchCriteria.setPrescriptionTypeId(filter.getApproval().getParentKey());
            }
        }
        // Sent unchanged with every request; whatever the callers read from the returned data has
        // to appear in this selection.
        searchCriteria.setResponseFields("Market(Id,Name,Code,MarketLevel(Id,Name)),RxFromList(RxFrom(Id,Name,RxTypeList),Count),TotalRxCount");
        PrescriptionApi api = factory.create(PrescriptionApi.class);
        Call<MarketRxReportByRxFromListResponse> call = api.listMarketRxReportByRxFrom(searchCriteria);
        // hideProgress is called in both onError and onSuccess, so each showProgress here is
        // matched once the call completes.
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<MarketRxReportByRxFromListResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<MarketRxReportByRxFromListResponse> apiResponse) {
                hideProgress();
                // The body can be null; handleResponse then ends in its catch block, at the latest
                // when getData is called.
                handleResponse(apiResponse.body());
            }
        });
    }

    /**
     * Checks the body with checkResponse, then requires non-null data and content, throwing
     * MissingDataException with the part name ("Data" or "List"). Any exception shows an error
     * dialog with its message and sends an EmptyResult. On success the whole data object is passed
     * on, not just its content list.
     */
    private void handleResponse(MarketRxReportByRxFromListResponse body) {
        try {
            checkResponse(body);
            MarketRxReportByRxFromListResponseData data = body.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            if (data.getContent() == null) {
                throw new MissingDataException(errorMessage, "List");
            }
            if (callback != null) {
                callback.onResult(new Result(data, requestId));
            }
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestId));
            }
        }
    }
}
