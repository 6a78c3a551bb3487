/*
 * Loads active market-product sales targets for one quarter of the current year and delivers them
 * to a ResultCallback. setQuarter must be called before loadData for a quarter filter to apply;
 * otherwise both month bounds stay 0. loadData turns the quarter into a month range and queues the
 * call with progress shown. handleResponse then unwraps the data, or shows an error dialog and
 * reports an EmptyResult.
 */
package app.sales;

import app.exception.MissingDataException;

import android.content.Context;

import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.MarketProductTargetInQuarterDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketProductSalesTargetListOfQuarterResponse;
import com.dalveno.generic.response.MarketProductSalesTargetListOfQuarterResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.MarketProductSalesTargetApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.domain.Quarter;

import app.util.UiHelper;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class QuarterTargetPresenter extends BaseListController {

    /**
     * Identifies this presenter's results; the value is the hash of its class name.
     */
    public static Integer requestCode = QuarterTargetPresenter.class.getName().hashCode();
    /**
     * Raw quarter value, resolved through Quarter.findByValue; null means no quarter was chosen.
     */
    private Integer quarter;

    public QuarterTargetPresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void setQuarter(Integer quarter) {
        this.quarter = quarter;
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.create(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        // The year always comes from the device clock, so a quarter of a previous year cannot be
        // requested here.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int fromMonth = 0;
        int toMonth = 0;
        if (quarter != null) {
            // This local shadows the field. The field keeps the raw value while this holds the
            // looked-up Quarter, which is null for an unknown value and leaves the range at 0 to
            // 0.
            Quarter quarter = Quarter.findByValue(this.quarter);
            if (quarter != null) {
                fromMonth = quarter.getMonth();
                // A quarter spans three months, so a quarter starting at month 1 gives the range
                // 1 to 3.
                toMonth = fromMonth + 2;
            }
        }
        // For a quarter whose getMonth is 10, the criteria sent are months 10 to 12 of the current
        // year.
        criteria.setFromMonth(fromMonth);
        criteria.setToMonth(toMonth);
        criteria.setYear(year);
        MarketProductSalesTargetApi api = apiClient.create(MarketProductSalesTargetApi.class);
        Call<MarketProductSalesTargetListOfQuarterResponse> call =
                api.listOfQuarter(criteria);
        // Progress shown here is hidden in both callback branches before any result is sent.
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<MarketProductSalesTargetListOfQuarterResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<MarketProductSalesTargetListOfQuarterResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(MarketProductSalesTargetListOfQuarterResponse response) {
        // Any exception here ends in an error dialog and an EmptyResult, so the callback receives
        // an empty result instead of a partial list.
        try {
            checkResponse(response);
            MarketProductSalesTargetListOfQuarterResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            List<MarketProductTargetInQuarterDTO> list = data.getContent();
            if (list == null) {
                throw new MissingDataException(errorMessage, "Details");
            }
            if (callback != null) {
                callback.onResult(new Result(list, requestCode));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestCode));
            }
        }
    }
}
