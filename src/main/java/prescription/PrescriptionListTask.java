/*
 * Loads one page of prescriptions for a list screen, narrowed by doctor, a VisitFilterState and
 * the viewer's scope. The three setters store state that loadData reads when it builds the
 * SearchCriteriaDTO, so they must be called first; page and pageSize come from BaseListController.
 * deliverPrescriptionList checks the reply and hands the whole response data object to the
 * callback rather than only its content list.
 */
package prescription;

import app.exception.MissingDataException;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;
import app.beacon.UserSession;

import app.filter.VisitFilterState;

import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.PrescriptionListResponse;
import com.dalveno.generic.response.PrescriptionListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.PrescriptionApi;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * タスク - 処方箋の取得
 */
public class PrescriptionListTask extends BaseListController {

    public static Integer requestTag = PrescriptionListTask.class.getName().hashCode();
    /**
     * Passed to the criteria as is on every load, null included.
     */
    private Long doctorId;
    private VisitFilterState filter;
    /**
     * Scope code chosen by the caller. It defaults to 0, which falls into the switch's default
     * branch and limits the list to the signed-in user.
     */
    private int userScope = 0;

    public PrescriptionListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }


    /**
     * Checks that the content list exists but delivers the enclosing data object; an empty list
     * still counts as success.
     */
    private void deliverPrescriptionList(PrescriptionListResponse response) {
        try {
            checkResponse(response);
            PrescriptionListResponseData responseData = response.getData();
            if (responseData == null) throw new MissingDataException(errorMessage, "Data");
            if (responseData.getContent() == null) throw new MissingDataException(errorMessage, "List");
            if (callback != null) callback.onResult(new Result(responseData, requestTag));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestTag));
        }
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setFilter(VisitFilterState filter) {
        this.filter = filter;
    }

    public void setUserScope(int userScope) {
        this.userScope = userScope;
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);

        boolean subordinatesOnly;
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        // page and pageSize are fields of the base class; this method reads them but does not
        // change them.
        criteria.setPageNumber(page);
        criteria.setRecordsPerPage(pageSize);
        criteria.setDoctorId(doctorId);
        // The search text and both dates are copied whenever a filter exists, while status and
        // approval are copied only when set. Unlike the market tasks, no market level id is sent
        // here.
        if(filter != null){
            criteria.setApproveFilter(filter.getSearchText());
            criteria.setFromDate(DateUtils.formatIsoDate(filter.getToDate()));
            criteria.setToDate(DateUtils.formatIsoDate(filter.getFromDate()));
            if(filter.getStatus() != null){
                criteria.setMarketIdList(Collections.singletonList(filter.getStatus().getParentKey()));
            }
            if(filter.getApproval() != null){
                criteria.setPrescriptionTypeId(filter.getApproval().getParentKey());
            }
        }
        // scopes 4 and 5 list subordinates only, scope 1 clears both filters, others list the signed-in user's own
        switch (userScope){
            // For example, userScope 5 sets subOrdinatesOnly true and leaves userId unset, while
            // scope 1 sets both to null explicitly. Scope 3, like the default 0, sends the user id
            // read from UserSession.
            case 4:
            case 5:
                subordinatesOnly = true;
                criteria.setSubOrdinatesOnly(subordinatesOnly);
                break;
            case 1:
                criteria.setUserId(null);
                criteria.setSubOrdinatesOnly(null);
                break;
            default:
                criteria.setUserId(UserSession.getUserId(context));
                break;
        }

        // Fixed descending order on every load.
        criteria.setSortOrder("desc");

        // Field projection for the list, covering the user's role and market level rank, the
        // forward chain, and the CanEdit, CanApprove and IsApproved flags. A field left out here
        // may be absent in the reply.
        criteria.setResponseFields("Id,CapturedAt,User(Id,Name,Code,UserType,UserRole(Id,MarketLevel(Id,Rank))),Doctor(Id,Name),Chamber(Id,Name),ForwardList(Id,Index,ForwardedBy(Id,Index)),Institute(Id,Name),RejectReason,ForwardedBy(Id,Name,Code),CanEdit,Forwarded,CanApprove,IsApproved");
        Call<PrescriptionListResponse> apiCall = apiClient.create(PrescriptionApi.class).listPrescriptions(criteria);
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(new BaseCallback<PrescriptionListResponse>(context){
            @Override
            public void onError(Throwable throwable) {
                hideProgress();
                if(callback != null) callback.onResult(new Result(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<PrescriptionListResponse> apiResponse) {
                hideProgress();
                PrescriptionListResponse body = apiResponse.body();
                deliverPrescriptionList(body);
            }
        });
    }

}
