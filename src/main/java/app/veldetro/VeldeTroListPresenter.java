/*
 * Loads one page of the current user's active sample stock and hands the list to the
 * ResultCallback under this class's tag. A text filter can narrow the results to sample, gift or
 * PPM items. The filter text is compared with localized strings from resources, so it must equal
 * one of those strings exactly to take effect. loadData sends the request asynchronously.
 * handleStockResponse validates the body, passes the data to loadNextIfLast and then delivers the
 * content list. Any failure delivers an EmptyResult, after an error dialog when the answer itself
 * was bad.
 */
package app.veldetro;

import android.content.Context;

import app.beacon.ApiClientFactory;
import app.beacon.UserSession;

import app.util.CommonUtils;

import com.dalveno.generic.dto.VeldeTroDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.VeldeTroListResponse;
import com.dalveno.generic.response.VeldeTroListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.VeldeTroApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.util.UiHelper;

import app.exception.MissingDataException;

import java.util.List;

import app.filter.TextModel;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

public class VeldeTroListPresenter extends BaseListController {

    public static Integer tag = VeldeTroListPresenter.class.getName().hashCode();

    /**
     * Its text selects at most one product-kind flag in loadData; null or blank text adds no kind
     * filter.
     */
    private TextModel valueFilter;

    public void setValueFilter(TextModel valueFilter) {
        this.valueFilter = valueFilter;
    }

    public VeldeTroListPresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        searchCriteria.setPageNumber(page);
        searchCriteria.setRecordsPerPage(pageSize);
        searchCriteria.setUserId(UserSession.getUserId(context));
        // filters
        if (valueFilter != null) {
            // The checks run in the order sample, gift, PPM and stop at the first match, so only
            // one flag is set. Text matching none of the three strings sends no kind flag.
            if (matchesFilter(context.getResources().getString(R.string.sample))) {
                searchCriteria.setSample(true);
            } else if (matchesFilter(context.getResources().getString(R.string.gift))) {
                searchCriteria.setGift(true);
            } else if (matchesFilter(context.getResources().getString(R.string.ppm))) {
                searchCriteria.setPPM(true);
            }
        }
        // Asks only for the id, the quantity and the listed product fields, including the Sample,
        // Gift and PPM flags.
        searchCriteria.setResponseFields("Id,Product(Id,Name,Code,Sample,Gift,PPM),Quantity");
        VeldeTroApi api = apiClient.create(VeldeTroApi.class);
        Call<VeldeTroListResponse> apiCall = api.listSampleStocks(searchCriteria);
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(
                new BaseCallback<VeldeTroListResponse>(context) {
                    @Override
                    public void onSuccess(Response<VeldeTroListResponse> response) {
                        hideProgress();
                        handleStockResponse(response.body());
                    }

                    @Override
                    public void onError(Throwable error) {
                        hideProgress();
                        // A failed call yields an EmptyResult without the dialog shown for bad
                        // answers.
                        if (callback != null) {
                            callback.onResult(new Result(new EmptyResult(), tag));
                        }
                    }
                }
        );
    }

    /**
     * True only when the filter text is non-blank and equal to the key. equals is exact, so a
     * difference in case or a trailing space makes it false.
     */
    private boolean matchesFilter(String key) {
        if (valueFilter == null || !CommonUtils.isNotBlank(valueFilter.getText())) return false;
        return valueFilter.getText().equals(key);
    }

    private void handleStockResponse(VeldeTroListResponse response) {
        try {
            checkResponse(response);
            VeldeTroListResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            List<VeldeTroDTO> dataList = data.getContent();
            if (dataList == null) throw new MissingDataException(errorMessage, "Details");
            // loadNextIfLast is given the page data before the list is delivered, so any paging
            // state it sets is in place when the callback runs.
            loadNextIfLast(data);
            // return result
            if (callback != null) callback.onResult(new Result(dataList, tag));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), tag));
        }
    }

}
