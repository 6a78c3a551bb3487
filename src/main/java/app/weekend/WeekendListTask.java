/*
 * Lists weekend requests and returns them through the ResultCallback. Before calling loadData, a
 * caller can set a filter and a role: the role chooses between subordinates' requests and the
 * user's own, and the filter adds an approval status and a year. loadData builds the search
 * criteria and enqueues the call with progress shown. handleResponse returns the content list, or
 * shows an error dialog and returns an EmptyResult when data or content is missing. A network
 * error also returns an EmptyResult.
 */
package app.weekend;

import android.content.Context;

import androidx.annotation.NonNull;

import api.WeekendApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.beacon.UserSession;
import app.filter.WeekendFilter;
import app.util.UiHelper;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.WeekendRequestDTO;
import com.dalveno.generic.response.WeekendRequestListResponse;
import com.dalveno.generic.response.WeekendRequestListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Task for listing requests for week end
 */
public class WeekendListTask extends BaseListController {

    /**
     * Derived from the class name, so it is stable across runs and tags each Result from this
     * task.
     */
    public static Integer requestCode = WeekendListTask.class.getName().hashCode();
    private WeekendFilter filter;
    /**
     * Defaults to 0, which takes the own-requests branch in loadData.
     */
    private int role = 0;

    public WeekendListTask(@NonNull Context context, @NonNull ResultCallback callback) {
        super(context, callback);
    }

    /**
     * Handles response from server
     *
     * @param response response from server
     */
    private void handleResponse(WeekendRequestListResponse response) {
        try {
            checkResponse(response);

            // check data
            WeekendRequestListResponseData data = response.getData();
            if (data == null) {
                throw new app.exception.MissingDataException(errorMessage, "Data");
            }
            List<WeekendRequestDTO> dataList = data.getContent();
            // An empty list is a valid result; only a missing list is treated as a failure.
            if (dataList == null) {
                throw new app.exception.MissingDataException(errorMessage, "Details");
            }
            if (callback != null) {
                // The Result carries the list of WeekendRequestDTO.
                callback.onResult(new Result(dataList, requestCode));
            }
        } catch (Exception e) {
            // Any exception, including a null body from onSuccess, becomes an error dialog
            // followed by an EmptyResult.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
        }
    }

    /**
     * Sets filter
     *
     * @param filter filter
     */
    public void setFilter(WeekendFilter filter) {
        // Read only when loadData runs, so it has to be set before that call to take effect.
        this.filter = filter;
    }

    /**
     * Sets role of the user
     *
     * @param role role of the user
     */
    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Loads Weekend records based on user's role
     */
    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        // Only active records are requested, whatever the role or filter.
        searchCriteriaDTO.setActive(true);
        // roles 1 and 2 list their subordinates' requests, others their own
        if (role == 1 || role == 2) {
            searchCriteriaDTO.setSubOrdinatesOnly(true);
        } else {
            // The user's own requests are limited by the user id read from the session.
            searchCriteriaDTO.setUserId(UserSession.getUserId(context));
        }
        // Without a filter, neither an approval status nor a year is sent.
        if (filter != null) {
            searchCriteriaDTO.setApproveFilter(filter.getApproveFilter());
            Calendar selectedMonth = filter.getDate();
            if (selectedMonth != null) {
                // Only the year of the selected date is sent; the month and day are not used here.
                searchCriteriaDTO.setYear(selectedMonth.get(Calendar.YEAR));
            }
            searchCriteriaDTO.setApproveFilter(filter.getApproveFilter());
        }

        Call<WeekendRequestListResponse> call = apiClient.create(WeekendApi.class).listWeekendRequests(searchCriteriaDTO);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<WeekendRequestListResponse>(context) {
            @Override
            public void onSuccess(Response<WeekendRequestListResponse> result) {
                // Progress is hidden before the body is handled, so it closes on validation
                // failure too.
                hideProgress();
                handleResponse(result.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }
        });
    }
}
