/*
 * Builds a search from an optional MarketFilterState and asks the server for per-product
 * prescription counts. The request is sent asynchronously through Retrofit. Callers receive a
 * Result tagged with requestId: the response data on success, or an EmptyResult on call failure or
 * bad response. The filter is read when loadData runs, so setFilter must come first. Progress is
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
import com.dalveno.generic.response.PrescriptionProductRxCalendarListResponse;
import com.dalveno.generic.response.PrescriptionProductRxCalendarListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PrescriptionRxCalendarLoader extends BaseListController {
    /**
     * The class name's hash distinguishes this loader's results when one ResultCallback serves
     * several loaders.
     */
    public static Integer requestId = PrescriptionRxCalendarLoader.class.getName().hashCode();

    private MarketFilterState filter;

    public PrescriptionRxCalendarLoader(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void setFilter(MarketFilterState filter) {
        this.filter = filter;
    }

    @Override
    public void loadData() {
        Retrofit factory = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // Without a filter, only the active flag and the response fields are sent.
        if (filter != null) {
            searchCriteria.setApproveFilter(filter.getSearchText());
            searchCriteria.setFromDate(DateUtils.formatIsoDate(filter.getToDate()));
            searchCriteria.setToDate(DateUtils.formatIsoDate(filter.getFromDate()));
            if (filter.getStatus() != null) {
                // The status record's parent key becomes a single-entry market id list.
                searchCriteria.setMarketIdList(Collections.singletonList(filter.getStatus().getParentKey()));
            }
            // There is no fallback level here: with no market in the filter, no market level id is
            // sent.
            if (filter.getMarket() != null) {
                searchCriteria.setMarketLevelId(filter.getMarket().getId());
            }
            if (filter.getApproval() != null) {
                searchCriteria.setPrescriptionTypeId(filter.getApproval().getParentKey());
            }
        }
        // This field selection goes with every request; code reading the result relies on product
        // id, name, code and count being among them.
        searchCriteria.setResponseFields("Id,Product(Id,Name,Code),Count");
        PrescriptionApi api = factory.create(PrescriptionApi.class);
        Call<PrescriptionProductRxCalendarListResponse> call = api.listPrescriptionProductRxCalendar(searchCriteria);
        // Each completion path calls hideProgress, so the indicator does not stay up after the
        // call ends.
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<PrescriptionProductRxCalendarListResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<PrescriptionProductRxCalendarListResponse> apiResponse) {
                hideProgress();
                // A null body is handled inside handleResponse, where the resulting exception
                // lands in the catch block.
                handleResponse(apiResponse.body());
            }
        });
    }

    /**
     * Validates the response in steps: checkResponse, then non-null data, then non-null content. A
     * MissingDataException names the missing part. Any exception shows an error dialog and sends
     * an EmptyResult. On success the full data object is delivered.
     */
    private void handleResponse(PrescriptionProductRxCalendarListResponse body) {
        try {
            checkResponse(body);
            PrescriptionProductRxCalendarListResponseData data = body.getData();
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
