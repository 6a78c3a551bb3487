/*
 * Loads the active market-product sales targets for one month and passes them to a ResultCallback.
 * The month and year come from a Calendar set through setCalendar before loadData; without it,
 * neither is sent. The response fields name the market, the product, and the target and achieved
 * amounts and quantities. handleResponse unwraps them, or shows an error dialog and reports an
 * EmptyResult.
 */
package app.sales;

import app.exception.MissingDataException;

import android.content.Context;

import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.MarketProductSalesTargetDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketProductSalesTargetListResponse;
import com.dalveno.generic.response.MarketProductSalesTargetListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.MarketProductSalesTargetApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.util.UiHelper;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SalesTargetListPresenter extends BaseListController {

    /**
     * Tags results from this presenter; the value is the hash of the class name.
     */
    public static Integer requestCode = SalesTargetListPresenter.class.getName().hashCode();
    /**
     * Only its month and year are read, at the time loadData runs.
     */
    private Calendar calendar;

    public SalesTargetListPresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.create(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        if (calendar != null) {
            // Calendar.MONTH is zero-based, so the +1 converts it: a March calendar gives 2, which
            // is sent as 3.
            criteria.setMonth(calendar.get(Calendar.MONTH) + 1);
            criteria.setYear(calendar.get(Calendar.YEAR));
        }
        criteria.setResponseFields("Id,Market(Id,Name),Product(Id,Name),TargetAmount,AchievedAmount,TargetQuantity,AchievedQuantity");
        Call<MarketProductSalesTargetListResponse> call =
                apiClient.create(MarketProductSalesTargetApi.class).list(criteria);
        // Progress shown here is hidden in both callback branches before any result is sent.
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<MarketProductSalesTargetListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<MarketProductSalesTargetListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(MarketProductSalesTargetListResponse response) {
        // Any exception here shows its message in an error dialog and sends an EmptyResult in
        // place of the list. That includes a missing data block or list.
        try {
            checkResponse(response);
            MarketProductSalesTargetListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            List<MarketProductSalesTargetDTO> list = data.getContent();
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
