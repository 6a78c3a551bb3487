/*
 * Requests the current user's allocation usage report, optionally for one month, and hands the
 * response data to the ResultCallback under this class's tag. Each row gives the allocated, used
 * and remaining amounts per product. loadData reads the month filter while building the criteria,
 * so setMonthFilter must be called before loadData. After the asynchronous call,
 * handleUsageResponse checks the body, data and content list and sends the data object. Network
 * errors and bad answers both send an EmptyResult, the latter after an error dialog.
 */
package app.veldetro;

import android.content.Context;

import app.beacon.ApiClientFactory;
import app.beacon.UserSession;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.VeldeTroUsageReportResponse;
import com.dalveno.generic.response.VeldeTroUsageReportResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.VeldeTroApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.filter.EndDateModel;

import app.util.UiHelper;

import app.exception.MissingDataException;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

public class VeldeTroUsageReportPresenter extends BaseListController {

    public static Integer tag = VeldeTroUsageReportPresenter.class.getName().hashCode();

    /**
     * End-date model used only for its month and year; if it or its date is null, no month
     * criteria are sent.
     */
    private EndDateModel monthFilter;

    public void setMonthFilter(EndDateModel monthFilter) {
        this.monthFilter = monthFilter;
    }

    public VeldeTroUsageReportPresenter(
            Context context,
            ResultCallback callback) {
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
        // Asks for product details plus the Allocated, Used and Remaining figures that make up
        // each report row.
        searchCriteria.setResponseFields(
                "Id,Product(Id,Name,Code,Sample,Gift,PPM),Allocated,Used,Remaining"
        );
        // filters
        if (monthFilter != null && monthFilter.getDate() != null) {
            // Calendar.MONTH counts from zero, hence the +1: a December date gives 11, so month 12
            // is sent.
            searchCriteria.setMonth(monthFilter.getDate().get(Calendar.MONTH) + 1);
            searchCriteria.setYear(monthFilter.getDate().get(Calendar.YEAR));
        }
        VeldeTroApi api = apiClient.create(VeldeTroApi.class);
        Call<VeldeTroUsageReportResponse> apiCall = api.getVeldeTroUsageReport(searchCriteria);
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(
            new BaseCallback<VeldeTroUsageReportResponse>(context) {
               @Override
               public void onSuccess(Response<VeldeTroUsageReportResponse> response) {
                   hideProgress();
                   handleUsageResponse(response.body());
               }

                @Override
                public void onError(Throwable error) {
                    // Progress is hidden first so that the indicator never outlives a failed call.
                    hideProgress();
                    if (callback != null) {
                        callback.onResult(new Result(new EmptyResult(), tag));
                    }
                }
            }
        );
    }

    /**
     * Only validates and forwards the answer. A null data object or content list ends in the
     * catch, which shows the dialog and sends an EmptyResult, while valid data is passed on whole.
     */
    private void handleUsageResponse(VeldeTroUsageReportResponse response) {
        try {
            checkResponse(response);
            VeldeTroUsageReportResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            if (data.getContent() == null) throw new MissingDataException(errorMessage, "Details");
            if (callback != null) callback.onResult(new Result(data, tag));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), tag));
        }
    }

}
