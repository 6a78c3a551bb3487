/*
 * Fetches one page of the current user's pending allocations, optionally limited to one month, and
 * passes the response data to the ResultCallback under this class's tag. loadData reads the month
 * filter while building the criteria, so setMonthFilter must be called before loadData for the
 * month to apply. The request is sent asynchronously. On success, handleAllocationResponse
 * validates the body, calls updateCounts with the data and delivers the whole data object. Network
 * errors deliver an EmptyResult, and so do invalid answers, after an error dialog.
 */
package app.veldetro;

import android.content.Context;

import app.beacon.ApiClientFactory;
import app.beacon.UserSession;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.VeldeTroAllocationListResponse;
import com.dalveno.generic.response.VeldeTroAllocationListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.VeldeTroApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.filter.StartDateModel;

import app.util.UiHelper;

import app.exception.MissingDataException;

import app.domain.ApprovalStatus;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

public class VeldeTroAllocationPresenter extends BaseListController {

    public static Integer tag = VeldeTroAllocationPresenter.class.getName().hashCode();

    /**
     * Optional; when it or its date is null, no month or year is sent.
     */
    private StartDateModel monthFilter;

    public void setMonthFilter(StartDateModel monthFilter) {
        this.monthFilter = monthFilter;
    }

    public VeldeTroAllocationPresenter(
            Context context,
            ResultCallback callback) {
        super(context, callback);
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        searchCriteria.setUserId(UserSession.getUserId(context));
        // Only the PENDING approval status is requested, so this list holds allocations still
        // waiting for a decision.
        searchCriteria.setApproveFilter(ApprovalStatus.PENDING.getName());
        searchCriteria.setPageNumber(page);
        searchCriteria.setRecordsPerPage(pageSize);
        // Limits the returned fields to the allocation id, its quantity and the listed product
        // fields.
        searchCriteria.setResponseFields("Id,Product(Id,Name,Code,Sample,Gift,PPM),Quantity");
        // filters
        if (monthFilter != null && monthFilter.getDate() != null) {
            // Calendar months are zero-based, so one is added: a date in March gives MONTH 2, and
            // month 3 is sent along with its year.
            searchCriteria.setMonth(monthFilter.getDate().get(Calendar.MONTH) + 1);
            searchCriteria.setYear(monthFilter.getDate().get(Calendar.YEAR));
        }
        VeldeTroApi api = apiClient.create(VeldeTroApi.class);
        Call<VeldeTroAllocationListResponse> apiCall = api.listVeldeTroAllocations(searchCriteria);
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(
            new BaseCallback<VeldeTroAllocationListResponse>(context) {
               @Override
               public void onSuccess(Response<VeldeTroAllocationListResponse> response) {
                   hideProgress();
                   handleAllocationResponse(response.body());
               }

                @Override
                public void onError(Throwable error) {
                    hideProgress();
                    if (callback != null) {
                        callback.onResult(new Result(new EmptyResult(), tag));
                    }
                }
            }
        );
    }

    /**
     * Validates layer by layer (response, then data, then content list), so the callback only ever
     * receives data whose content list is non-null. The payload is the data object, not only the
     * list.
     */
    private void handleAllocationResponse(VeldeTroAllocationListResponse response) {
        try {
            checkResponse(response);
            VeldeTroAllocationListResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            if (data.getContent() == null) throw new MissingDataException(errorMessage, "List");
            // updateCounts receives the data before the result is sent, so whatever it updates on
            // this controller is already set when the callback runs.
            updateCounts(data);
            if (callback != null) callback.onResult(new Result(data, tag));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), tag));
        }
    }

}
