/*
 * Loads one page of mileage claims, limited by an optional MileageFilter and the user type, and
 * passes the list to the ResultCallback. Callers set the filter and user type first. loadData
 * turns them, together with the inherited page and pageSize, into a SearchCriteriaDTO and enqueues
 * the request. handleResponse checks the body, data and content list, calls loadNextIfLast on the
 * data, and delivers the list. Every failure delivers an EmptyResult under requestId instead.
 */
package app.syveza;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;
import app.beacon.UserSession;

import api.SyveZaApi;

import app.exception.MissingDataException;

import app.filter.MileageFilter;

import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.SyveZaDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SyveZaListResponse;
import com.dalveno.generic.response.SyveZaListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads claim list
 */
public class SyveZaListTask extends BaseListController {
    /**
     * Fixed per class because it is the class name's hash; it tags every Result this task sends.
     */
    public static Integer requestId = SyveZaListTask.class.getName().hashCode();
    private MileageFilter filter;
    /**
     * Defaults to 0 until setUserType is called; 0 gets the month-wide date range and the session
     * user's id filter.
     */
    private int userType;

    /**
     * Creates and returns instance of object.
     *
     * @param context  context
     * @param callback callback
     */
    public SyveZaListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // page and pageSize come from the base controller's current paging state.
        searchCriteria.setPageNumber(page);
        searchCriteria.setRecordsPerPage(pageSize);
        if (filter != null) {
            searchCriteria.setApproveFilter(filter.getApproveFilter());
            Calendar fromDate = filter.getDate();
            // Both ends start from the single date the filter holds, so for user type 1 the from
            // and to dates sent are the same day.
            Calendar toDate = filter.getDate();
            // every user type except 1 gets the whole month of the chosen date
            if (userType != 1) {
                fromDate = DateUtils.startOfMonth(fromDate);
                toDate = DateUtils.endOfMonth(toDate);
            }
            searchCriteria.setFromDate(DateUtils.formatIsoDate(fromDate));
            searchCriteria.setToDate(DateUtils.formatIsoDate(toDate));
            // When a market is chosen, its row key is sent as a one-element market id list;
            // otherwise no market list is set.
            if(filter.getMarket() != null) {
                searchCriteria.setMarketIdList(Collections.singletonList(filter.getMarket().getRowKey()));
            }
        }
        // User types 4 and 5 request subordinates' claims with no user id; any other value, 0
        // included, sends the session user's id. For example, userType 1 sends
        // UserSession.getUserId(context).
        if(userType == 4 || userType == 5) {
            searchCriteria.setSubOrdinatesOnly(true);
        } else {
            searchCriteria.setUserId(UserSession.getUserId(context));
        }
        // Parentheses select sub-fields of nested objects. ApprovalList goes two levels deep, to
        // the approver's Id, Name, Code and Designation.
        searchCriteria.setResponseFields(
                "Id," +
                "User(Id,Name,Code)," +
                "Market(Id,Name)," +
                "ClaimDate," +
                "Mileage," +
                "Expense," +
                "MeterReading," +
                "MeterImage," +
                "Note," +
                "Transport(Id,Name)," +
                "IsApproved," +
                "CanApprove," +
                "ApprovalList(Id,ApprovedBy(Id,Name,Code,Designation),CreatedAt)"
        );
        Call<SyveZaListResponse> call = apiClient.create(SyveZaApi.class).list(searchCriteria);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<SyveZaListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if(callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<SyveZaListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    /**
     * Handles response
     * @param response response
     */
    private void handleResponse(SyveZaListResponse response) {
        try {
            checkResponse(response);
            SyveZaListResponseData data = response.getData();
            if(data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            List<SyveZaDTO> trackerList = data.getContent();
            if(trackerList == null) {
                throw new MissingDataException(errorMessage, "Details");
            }

            // Runs on the page data before the list is delivered. An empty list is still passed
            // on, since only null is treated as missing.
            loadNextIfLast(data);

            if(callback != null) {
                callback.onResult(new Result(trackerList, requestId));
            }
        } catch (Exception e){
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if(callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestId));
            }
        }
    }

    /**
     * Sets mileage filter
     * @param filter mileage filter
     */
    public void setFilter(MileageFilter filter) {
        this.filter = filter;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
