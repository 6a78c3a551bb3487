/*
 * Loads a page of active surveys for today, filtered by whichever employee, site, doctor and
 * chemist ids have been set, and passes the list to a ResultCallback tagged with taskId. Callers
 * set filters through the setters, then call loadData; the fields keep their values between calls
 * until overwritten. On success the payload is checked and loadNextIfLast receives the data, then
 * the content is delivered. Every failure yields an EmptyResult for the same taskId.
 */
package app.survey;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;
import app.util.DateUtils;
import app.util.UiHelper;

import android.content.Context;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.response.SurveyListResponse;
import com.dalveno.generic.response.SurveyListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.SurveyApi;

import java.util.Calendar;
import java.util.List;

public class SurveyListLoader extends BaseListController {

    public static Integer taskId = SurveyListLoader.class.getName().hashCode();
    /**
     * Optional filters, copied into the search criteria unchanged, null included.
     */
    private Long employeeId;
    private Long siteId;
    private Long doctorId;
    private Long chemistId;

    public SurveyListLoader(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    public void loadData() {
        // create API object
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SurveyApi api = apiClient.create(SurveyApi.class);
        // get search criteria
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        searchCriteria.setPageNumber(page);
        searchCriteria.setRecordsPerPage(pageSize);
        searchCriteria.setChemistId(chemistId);
        searchCriteria.setSiteId(siteId);
        searchCriteria.setDoctorId(doctorId);
        searchCriteria.setEmployeeId(employeeId);

        // One Calendar supplies both bounds, so fromDate and toDate hold the same date, formatted
        // by DateUtils.formatIsoDate. A call made on any day searches only that day.
        Calendar fromDate = Calendar.getInstance();
        searchCriteria.setFromDate(DateUtils.formatIsoDate(fromDate));
        searchCriteria.setToDate(DateUtils.formatIsoDate(fromDate));
        // Only each survey's Id and Name are requested.
        searchCriteria.setResponseFields("Id,Name");
        Call<SurveyListResponse> call = api.list(searchCriteria);
        // showing progress bar
        showProgress();
        // calling API
        extractError(call);
        call.enqueue(new BaseCallback<SurveyListResponse>(context) {
            @Override
            public void onError(Throwable ex) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), taskId));
                }
            }

            @Override
            public void onSuccess(Response<SurveyListResponse> apiResponse) {
                hideProgress();
                handleResponse(apiResponse.body());
            }
        });
    }

    private void handleResponse(SurveyListResponse response) {
        try {
            // checking response
            checkResponse(response);
            // extract necessary data
            SurveyListResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            List<SurveyDTO> content = data.getContent();
            if (content == null) throw new MissingDataException(errorMessage, "List");
            // Unlike the competitor product loader, updateCounts is not called here; only
            // loadNextIfLast receives the data, before the result is delivered.
            loadNextIfLast(data);
            // passing result back to the caller
            if (callback != null) {
                callback.onResult(new Result(content, taskId));
            }
        } catch (Exception e) {
            // Any exception in the checks is shown to the user, and the caller still gets an
            // EmptyResult.
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), taskId));
            }
        }
    }

    /**
     * Each setter stores its filter for the next loadData; pass null to drop that filter.
     */
    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setChemistId(Long chemistId) {
        this.chemistId = chemistId;
    }
}
