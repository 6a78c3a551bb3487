/*
 * Loads one page of active leave requests, newest first, either for the signed-in user or for that
 * user's subordinates, and delivers the list to a ResultCallback. setFilter and setRoleType have
 * to be called before loadData to shape the request, because loadData reads both fields when it
 * builds the criteria. Paging uses the inherited page and pageSize. handleResponse calls
 * loadNextIfLast with the response data before handing the list over, and transport errors and
 * failed checks both produce an EmptyResult tagged with taskId.
 */
package leave;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;
import app.beacon.UserSession;

import app.util.DateUtils;
import app.util.UiHelper;

import api.UserLeaveApi;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.response.UserLeaveListResponse;
import com.dalveno.generic.response.UserLeaveListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import app.filter.LeaveFilter;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.Call;

import app.exception.MissingDataException;

public class UserLeaveListTask extends BaseListController {

    public static Integer taskId = UserLeaveListTask.class.getName().hashCode();
    /**
     * Optional; when null, the request carries no approval or date limits.
     */
    private LeaveFilter filter;
    /**
     * Defaults to 0, which takes the own-leaves branch in loadData.
     */
    private int roleType;

    public UserLeaveListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    private void handleResponse(UserLeaveListResponse response) {
        try {
            checkResponse(response);
            UserLeaveListResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            List<UserLeaveDTO> list = data.getContent();
            if (list == null) throw new MissingDataException(errorMessage, "Details");
            // Runs with this page's data before the callback, so whatever it does for paging
            // happens before the caller receives the list.
            loadNextIfLast(data);
            if (callback != null) callback.onResult(new Result(list, taskId));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), taskId));
        }
    }

    public void setFilter(LeaveFilter filter) {
        this.filter = filter;
    }

    public void setRoleType(int roleType){
        this.roleType = roleType;
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // page and pageSize come from the base controller and are read each time loadData runs.
        searchCriteria.setPageNumber(page);
        searchCriteria.setRecordsPerPage(pageSize);
        if (filter != null) {
            searchCriteria.setApproveFilter(filter.getApproveFilter());
            // Both filter dates are sent as ISO-formatted strings produced by DateUtils.
            searchCriteria.setFromDate(DateUtils.formatIsoDate(filter.getFromDate()));
            searchCriteria.setToDate(DateUtils.formatIsoDate(filter.getToDate()));
        }
        // role types 4 and 5 list their subordinates' leaves, all others only their own
        if(roleType == 4 || roleType == 5) {
            searchCriteria.setSubOrdinatesOnly(true);
        }else {
            // For example, roleType 2 sends the session user id and leaves subOrdinatesOnly unset,
            // while roleType 4 sets subOrdinatesOnly and sends no user id.
            searchCriteria.setUserId(UserSession.getUserId(context));
        }
        searchCriteria.setSortOrder("desc");
        // Restricts the payload to these fields, including nested user, role, market level and
        // leave type fields, so other UserLeaveDTO fields are not requested.
        searchCriteria.setResponseFields("Id,CreatedAt,IsApproved,ApprovalList(Id),User(Id,Name,Code,UserType,UserRole(Id,MarketLevel(Id,Rank))),LeaveType(Id,Name),FromDate,ToDate,Note");
        Call<UserLeaveListResponse> call =
                apiClient.create(UserLeaveApi.class).listUserLeaves(searchCriteria);
        showProgress();
        extractError(call);
        call.enqueue(
                new BaseCallback<UserLeaveListResponse>(context) {
                    @Override
                    public void onError(Throwable t) {
                        // Transport failure hides progress and reports an EmptyResult.
                        hideProgress();
                        if (callback != null)
                            callback.onResult(new Result(new EmptyResult(), taskId));
                    }

                    @Override
                    public void onSuccess(Response<UserLeaveListResponse> response) {
                        hideProgress();
                        handleResponse(response.body());
                    }
                });
    }
}
