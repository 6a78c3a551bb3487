/*
 * Loads one page of PelreRa claims and hands the list to a ResultCallback tagged with requestCode.
 * Before loadData, callers may set a DateRangeFilter and a mode. The filter supplies approval
 * status, month and market. The mode chooses between the current user's claims and subordinates'
 * claims, can force the waiting-for-approval status and can shrink the field list. handleResponse
 * checks the reply, lets the base class react through loadNextIfLast, and passes the list, or an
 * EmptyResult after an error dialog.
 */
package pelrera;

import android.content.Context;

import app.beacon.ApiClientFactory;
import app.beacon.UserSession;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.domain.ApprovalStatus;

import app.exception.MissingDataException;

import app.filter.DateRangeFilter;

import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.PelreRaDTO;
import com.dalveno.generic.response.PelreRaListResponse;
import com.dalveno.generic.response.PelreRaListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.PelreRaApi;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PelreRaListLoader extends BaseListController {
    public static Integer requestCode = PelreRaListLoader.class.getName().hashCode();
    /**
     * Optional; when null, no approval, date or market criteria are sent.
     */
    private DateRangeFilter filter;
    /**
     * Defaults to 0, which lists the current user's claims with the full field list. loadData also
     * checks for 1, 4 and 5.
     */
    private int mode = 0;

    public PelreRaListLoader(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(PelreRaListResponse response) {
        try {
            this.checkResponse(response);
            PelreRaListResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            List<PelreRaDTO> details = data.getContent();
            if (details == null) throw new MissingDataException(errorMessage, "List");
            // Runs on every successful page, before the callback sees the list, and receives the
            // whole data object rather than just the content.
            loadNextIfLast(data);
            if (callback != null) {
                callback.onResult(new Result(details, requestCode));
            }
        } catch (Exception e) {
            // Any failed check, including a null body, shows the message and then sends an
            // EmptyResult under this loader's requestCode.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestCode));
            }
        }
    }

    public void setFilter(DateRangeFilter filter) {
        this.filter = filter;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        // Always requested, whatever the filter or mode.
        searchCriteria.setActive(true);
        searchCriteria.setPageNumber(page);
        searchCriteria.setRecordsPerPage(pageSize);
        // set filter
        if (filter != null) {
            searchCriteria.setApproveFilter(filter.getApproveFilter());
            // The filter's single date is widened to the whole month that contains it. For
            // example, a date on the 14th sends the first to the last day of that month, both
            // ISO-formatted.
            searchCriteria.setFromDate(DateUtils.formatIsoDate(DateUtils.startOfMonth(filter.getDate())));
            searchCriteria.setToDate(DateUtils.formatIsoDate(DateUtils.endOfMonth(filter.getDate())));
            // Only one market can be selected, so the list always holds exactly one id.
            if (filter.getMarket() != null) searchCriteria.setMarketIdList(Collections.singletonList(filter.getMarket().getRowKey()));
        }
        // in mode 5 only claims waiting for approval are listed
        if (mode == 5) {
            // Runs after the filter block, so it replaces any approval status the filter supplied.
            searchCriteria.setApproveFilter(ApprovalStatus.WAITING_FOR_APPROVAL.getName());
        }
        // modes 4 and 5 list the subordinates' claims, the others the current user's
        if (mode == 4 || mode == 5) {
            searchCriteria.setSubOrdinatesOnly(true);
        } else {
            // Every other mode, including the default 0 and mode 1, is limited to the signed-in
            // user.
            searchCriteria.setUserId(UserSession.getUserId(context));
        }
        // Newest-first order is requested for every mode.
        searchCriteria.setSortOrder("desc");
        String responseFields = "Id,User(Id,Name,Code),Market(Id,Name),TourType(Id,Name),ClaimDate,Ta,Da,Note,IsApproved,ApprovalList(Id,ApprovedBy(Id,Name,Code,Designation),CreatedAt),CanApprove";
        if (mode == 1) {
            // Mode 1 requests only ids, so the other fields of the returned items should not be
            // read in that mode.
            responseFields = "Id";
        }
        searchCriteria.setResponseFields(responseFields);
        Call<PelreRaListResponse> call = apiClient.create(PelreRaApi.class).list(searchCriteria);
        showProgress();
        // Progress is shown before enqueue; both callback branches hide it before doing anything
        // else.
        extractError(call);

        call.enqueue(new BaseCallback<PelreRaListResponse>(context) {
            @Override
            public void onError(Throwable e) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<PelreRaListResponse> response) {
                hideProgress();
                // A null body is dealt with by handleResponse's catch.
                handleResponse(response.body());
            }
        });
    }
}
