/*
 * Loads the active market sales targets, optionally limited to one month, and hands the list to a
 * ResultCallback tagged with taskId. setTargetDate must be called before loadData for the month
 * filter to apply, since loadData reads the field while building the SearchCriteriaDTO. No page
 * number or page size is sent, and handleResponse delivers the content without calling
 * updateCounts or loadNextIfLast. Network errors and missing data both end in an EmptyResult for
 * the same taskId.
 */
package app.dormenix;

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
import app.util.UiHelper;

import android.content.Context;

import com.dalveno.generic.dto.MarketSalesTargetDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketSalesTargetListResponse;
import com.dalveno.generic.response.MarketSalesTargetListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.MarketSalesTargetApi;

import java.util.Calendar;
import java.util.List;

public class MarketSalesTargetLoader extends BaseListController {

    public static Integer taskId = MarketSalesTargetLoader.class.getName().hashCode();
    /**
     * When null, no month or year filter is sent; the caller's Calendar reference is kept as
     * given.
     */
    private Calendar targetDate;

    public MarketSalesTargetLoader(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    public void loadData() {
        // create API object
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        MarketSalesTargetApi api = apiClient.create(MarketSalesTargetApi.class);
        // get search criteria
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        if (targetDate != null) {
            // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12: a date in March yields 2 +
            // 1 = 3.
            searchCriteria.setMonth(targetDate.get(Calendar.MONTH) + 1);
            searchCriteria.setYear(targetDate.get(Calendar.YEAR));
        }
        // Requests each market's Id and Name nested inside the target, plus the target and
        // achieved amounts.
        searchCriteria.setResponseFields("Id,Market(Id,Name),TargetAmount,AchievedAmount");
        Call<MarketSalesTargetListResponse> call = api.list(searchCriteria);
        // showing progress bar
        showProgress();
        // calling API
        extractError(call);
        call.enqueue(new BaseCallback<MarketSalesTargetListResponse>(context) {
            @Override
            public void onError(Throwable ex) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), taskId));
                }
            }

            @Override
            public void onSuccess(Response<MarketSalesTargetListResponse> result) {
                hideProgress();
                // A null body from a non-2xx response ends in handleResponse's catch and produces
                // an EmptyResult.
                handleResponse(result.body());
            }
        });
    }

    private void handleResponse(MarketSalesTargetListResponse response) {
        try {
            // validating response
            checkResponse(response);
            // extract necessary data from response
            MarketSalesTargetListResponseData responseData =response.getData();
            if (responseData == null) throw new MissingDataException(errorMessage, "Data");
            List<MarketSalesTargetDTO> content = responseData.getContent();
            // A null content list becomes MissingDataException labelled Details, which the catch
            // turns into an error dialog and an EmptyResult.
            if (content == null) throw new MissingDataException(errorMessage, "Details");
            // passing the result back to the caller
            if (callback != null) {
                callback.onResult(new Result(content, taskId));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), taskId));
            }
        }
    }

    /**
     * Takes effect on the next loadData call only; passing null removes the month filter.
     */
    public void setTargetDate(Calendar targetDate) {
        this.targetDate = targetDate;
    }
}
