/*
 * Loads one page of doctor visit plans for a user, optionally for one doctor and date, and hands
 * the content list to the ResultCallback under this class's tag. The setters store the user,
 * doctor, date and filter type, which loadData reads when it builds the search criteria, so they
 * must be called before loadData. The filter type decides how the date is applied: by month and
 * year, or by a single day restricted to approved plans. After the asynchronous call,
 * handleListResponse validates the answer, calls loadNextIfLast and delivers the list. Otherwise
 * it shows an error and delivers an EmptyResult.
 */
package app.visitplan;

import android.content.Context;

import app.beacon.ApiClientFactory;
import app.beacon.UserSession;

import app.util.DateUtils;

import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DoctorVisitPlanListResponse;
import com.dalveno.generic.response.DoctorVisitPlanListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.PlanService;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.domain.ApprovalStatus;

import app.util.UiHelper;

import app.exception.MissingDataException;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

public class DoctorVisitPlanListPresenter extends BaseListController {

    public static Integer tag = DoctorVisitPlanListPresenter.class.getName().hashCode();

    private Long doctorId;
    /**
     * Overrides the session user when set; if it is null, loadData falls back to the logged-in
     * user's id.
     */
    private Long userId;
    /**
     * With no date, no date criteria are sent, whatever filterType holds.
     */
    private Calendar date;
    /**
     * 0 or 1 filters by month and 2 by a single day; any other value adds no date criteria. The
     * default is 0.
     */
    private int filterType;

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public DoctorVisitPlanListPresenter(
            Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(this.context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        searchCriteria.setPageNumber(page);
        searchCriteria.setRecordsPerPage(pageSize);
        // Lets a caller list another user's plans; otherwise the session user is used.
        searchCriteria.setUserId(userId != null ? userId : UserSession.getUserId(context));
        searchCriteria.setDoctorId(doctorId);

        // handle date filter: types 0 and 1 filter by month, type 2 by the given day
        if (date != null) {
            switch (filterType) {
                case 0:
                case 1:
                    // The zero-based month becomes 1 to 12: a date in January gives MONTH 0, so
                    // month 1 is sent.
                    int month = date.get(Calendar.MONTH) + 1;
                    int year = date.get(Calendar.YEAR);
                    searchCriteria.setMonth(month);
                    searchCriteria.setYear(year);
                    break;
                case 2:
                    // The same formatted day is used for both bounds, so the range covers one day.
                    // This case also narrows the results to APPROVED plans, which the month cases
                    // do not.
                    String fromDate = DateUtils.formatIsoDate(date);
                    String toDate = DateUtils.formatIsoDate(date);
                    searchCriteria.setFromDate(fromDate);
                    searchCriteria.setToDate(toDate);
                    searchCriteria.setApproveFilter(ApprovalStatus.APPROVED.getName());
            }
        }
        // Requests each plan's schedule and visit status, its doctor, its planned brands, its
        // planned products with quantities, and its approval flag.
        searchCriteria.setResponseFields(
                "Id,ScheduleDate,IsVisited,VisitId,Doctor(Id,Name,Code),VisitPlanBrandList(Id,Brand(Id,Name)),VisitPlanProductList(Id,Product(Id,Name,Code,Gift,Sample,PPM),Quantity),IsApproved"
        );
        PlanService api = apiClient.create(PlanService.class);
        Call<DoctorVisitPlanListResponse> apiCall = api.getDoctorVisitPlanList(searchCriteria);
        showProgress();
        extractError(apiCall);
        apiCall.enqueue(
                new BaseCallback<DoctorVisitPlanListResponse>(this.context) {
                    @Override
                    public void onSuccess(Response<DoctorVisitPlanListResponse> response) {
                        hideProgress();
                        handleListResponse(response.body());
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A failed call yields an EmptyResult without the dialog that bad answers
                        // get.
                        hideProgress();
                        if (callback != null) {
                            callback.onResult(new Result(new EmptyResult(), tag));
                        }
                    }
                }
        );
    }

    /**
     * Checks run in order: checkResponse, then data, then the content list. Any failure, including
     * an exception from loadNextIfLast, reaches the catch, so the callback still gets one
     * EmptyResult.
     */
    private void handleListResponse(DoctorVisitPlanListResponse response) {
        try {
            checkResponse(response);
            DoctorVisitPlanListResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            List<DoctorVisitPlanDTO> dataList = data.getContent();
            if (dataList == null) throw new MissingDataException(errorMessage, "Details");
            loadNextIfLast(data);
            // return result
            if (callback != null) callback.onResult(new Result(dataList, tag));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), tag));
        }
    }

}
