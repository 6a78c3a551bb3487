/*
 * Loads one page of visits at a time for a list screen and hands each page to the ResultCallback.
 * Setters fix the chemist, site, date period, user type and required type before loadData runs.
 * loadData turns them, with the inherited page and page size, into a SearchCriteriaDTO, enqueues
 * VisitApi.listVisits and passes the body to handleListResponse. That handler checks the response,
 * requires data and its content list, calls loadNextIfLast with the data and then reports the
 * list; failures yield an EmptyResult with the same tag.
 */
package app.visit2;

import android.content.Context;

import api.VisitApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;
import app.beacon.UserSession;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.response.VisitListResponse;
import com.dalveno.generic.response.VisitListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import app.exception.MissingDataException;

import app.filter.FilterPeriod;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.util.DateUtils;
import app.util.UiHelper;

public class VisitListPresenter extends BaseListController {
    public static Integer tag = VisitListPresenter.class.getName().hashCode();
    /**
     * Read only by loadData; it defaults to 0, which makes the query ask for the session user's
     * own visits.
     */
    private int userType;
    /**
     * Chooses one required flag in loadData: 1 customer, 2 site, 3 doctor; 0 or any other value
     * sets none.
     */
    private int requiredType;
    private Long chemistId;
    private Long siteId;
    /**
     * Optional; when null, the query carries no approval filter and no date range.
     */
    private FilterPeriod dateFilter;

    public VisitListPresenter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleListResponse(VisitListResponse visitListResponse) {
        try {
            checkResponse(visitListResponse);
            VisitListResponseData data = visitListResponse.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            List<VisitDTO> list = data.getContent();
            if (list == null) {
                throw new MissingDataException(errorMessage, "List");
            }
            loadNextIfLast(data);
            if (callback != null) callback.onResult(new Result(list, tag));
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), tag));
            }
        }
    }

    public void setChemistId(Long chemistId) {
        this.chemistId = chemistId;
    }

    public void setDateFilter(FilterPeriod dateFilter) {
        this.dateFilter = dateFilter;
    }

    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setRequiredType(int requiredType) {
        this.requiredType = requiredType;
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        VisitApi visitApi = apiClient.create(VisitApi.class);
        SearchCriteriaDTO param = new SearchCriteriaDTO();
        param.setActive(true);
        // page and pageSize come from the base controller, so each call requests whichever page
        // that state points to.
        param.setPageNumber(page);
        param.setRecordsPerPage(pageSize);
        param.setChemistId(chemistId);
        param.setSiteId(siteId);
        if (dateFilter != null) {
            param.setApproveFilter(dateFilter.getApproveFilter());
            // Both ends of the period are sent as ISO date strings produced by
            // DateUtils.formatIsoDate.
            param.setFromDate(DateUtils.formatIsoDate(dateFilter.getFromDate()));
            param.setToDate(DateUtils.formatIsoDate(dateFilter.getToDate()));
        }
        // user types 4 and 5 list their subordinates' visits instead of their own
        if (userType == 4 || userType == 5) {
            param.setSubOrdinatesOnly(true);
        } else {
            // For other user types the query is limited to the signed-in user's id from
            // UserSession.
            param.setUserId(UserSession.getUserId(context));
        }
        if (requiredType == 1) {
            param.setCustomerRequired(true);
        } else if (requiredType == 2) {
            param.setSiteRequired(true);
        } else if (requiredType == 3) {
            param.setDoctorRequired(true);
        }
        param.setSortOrder("desc");
        // Names the response fields to request, with sub-fields nested in parentheses as in
        // VisitType(Id,Name); if the list screen needs to show more, this list may need a matching
        // change.
        param.setResponseFields("Id,VisitType(Id,Name),Chemist(Id,Name),Site(Id,Name),User(Id,Name,Code),CreatedAt,CheckInTime,CheckOutTime,Duration,CheckInLatitude,CheckInLongitude,CheckOutLatitude,CheckOutLongitude,Note,FieldList(Field(Id,Name,DataType),Value),IsApproved,CanEdit,CanApprove,ApprovalList(Id,ApprovedBy(Id,Name,Code,Designation),CreatedAt)");
        Call<VisitListResponse> call = visitApi.listVisits(param);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<VisitListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<VisitListResponse> apiResponse) {
                hideProgress();
                VisitListResponse response = apiResponse.body();
                handleListResponse(response);
            }
        });
    }
}
