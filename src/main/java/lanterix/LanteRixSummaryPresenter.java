/*
 * Fetches a monthly summary for the current user and passes the MonthlyTaDaAndMileageSummaryDTO,
 * or an EmptyResult, to a ResultCallback tagged with requestCode. setFilter must run before
 * fetchExpenseSummary for the approve filter, month and market to be sent; the filter is kept and
 * reused on later calls. The reply flows through the success hook into handleSummaryResponse,
 * which requires data and the summary object inside it.
 */
package lanterix;

import android.content.Context;

import app.base.BaseCallback;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.base.BaseListController;
import app.beacon.ApiClientFactory;
import app.beacon.UserSession;
import app.filter.LanteRixFilterState;
import app.util.UiHelper;

import api.LanteRixApi;

import com.dalveno.generic.dto.MonthlyTaDaAndMileageSummaryDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.LanteRixSummaryResponse;
import com.dalveno.generic.response.LanteRixSummaryResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import app.exception.MissingDataException;

import java.util.Calendar;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LanteRixSummaryPresenter extends BaseListController {
    public static Integer requestCode = LanteRixSummaryPresenter.class.getName().hashCode();
    /**
     * Null until setFilter runs; with no filter the request carries only the active flag, the user
     * id and the response fields.
     */
    private LanteRixFilterState filter;

    public LanteRixSummaryPresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleSummaryResponse(LanteRixSummaryResponse response) {
        try {
            checkResponse(response);
            LanteRixSummaryResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            MonthlyTaDaAndMileageSummaryDTO summaryDTO = data.getMonthlyTaDaAndMileageOfUser();
            // A reply with data but no summary is treated as failure and yields an EmptyResult
            // after the error dialog.
            if (summaryDTO == null) throw new MissingDataException(errorMessage, "Details");
            if (callback != null) callback.onResult(new Result<>(summaryDTO, requestCode));
        } catch (Exception exception) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, exception.getMessage());
            if (callback != null)
                callback.onResult(new Result<>(new EmptyResult(), requestCode));
        }
    }

    public void fetchExpenseSummary(int userLevel) {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        searchCriteriaDTO.setActive(true);

        if (filter != null) {
            searchCriteriaDTO.setApproveFilter(filter.getApproveFilter());
            // Month and year are skipped together when the filter has no month, so the server
            // receives neither.
            if (filter.getMonth() != null) {
                // Calendar.MONTH counts from zero, so March yields 2 and the +1 sends 3; the year
                // is read from the same Calendar.
                searchCriteriaDTO.setMonth(filter.getMonth().get(Calendar.MONTH) + 1);
                searchCriteriaDTO.setYear(filter.getMonth().get(Calendar.YEAR));
            }
            if(filter.getMarket() != null) {
                searchCriteriaDTO.setMarketIdList(Collections.singletonList(filter.getMarket().getRowKey()));
            }
        }

        // The user id is set in every case; there is no subordinates branch here.
        searchCriteriaDTO.setUserId(UserSession.getUserId(context));
        // Requests the daily list, the monthly allowances and the totals, with nested fields in
        // parentheses.
        String responseFields = "Id,DailyList(Id,Date,Ta,Da,MileageExpense),MonthlyAllowanceList(Id,Name,Allowance),TotalTa,TotalDa,TotalMileageExpense,TotalAmount";
        searchCriteriaDTO.setResponseFields(responseFields);
        Call<LanteRixSummaryResponse> apiCall = apiClient.create(LanteRixApi.class).getMonthlyTaDaAndMileageOfUser(searchCriteriaDTO);
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(new BaseCallback<LanteRixSummaryResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                hideProgress();
                if (callback != null)
                    callback.onResult(new Result<>(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<LanteRixSummaryResponse> response) {
                hideProgress();
                handleSummaryResponse(response.body());
            }
        });
    }

    public void setFilter(LanteRixFilterState filter) {
        this.filter = filter;
    }
}
