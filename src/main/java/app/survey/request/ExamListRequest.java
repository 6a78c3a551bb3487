/*
 * Loads one page of active exams dated today and hands it to a ResultCallback. loadData overrides
 * the base list controller's hook: it builds a SearchCriteriaDTO from the inherited page and
 * pageSize and enqueues it through ExamApi. handleResponse unwraps the list of SurveyDTOs and
 * passes the page data to the inherited loadNextIfLast before delivering the list. Network errors
 * send an EmptyResult tagged with requestCode; failures while unwrapping first show an error
 * dialog and then send the same EmptyResult.
 */
package app.survey.request;

import android.content.Context;

import app.beacon.ApiClientFactory;

import app.util.DateUtils;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.response.ExamListResponse;
import com.dalveno.generic.response.ExamListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.ExamApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.exception.MissingDataException;

import app.util.UiHelper;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExamListRequest extends BaseListController {

    public static Integer requestCode = ExamListRequest.class.getName().hashCode();

    public ExamListRequest(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        criteria.setPageNumber(page);
        criteria.setRecordsPerPage(pageSize);
        // Both the from and the to date are set from this one formatted current moment.
        Calendar today = Calendar.getInstance();
        criteria.setExamFromDate(DateUtils.formatDateTime(today));
        criteria.setExamToDate(DateUtils.formatDateTime(today));
        // Asks the server for only the Id and Name fields of each exam.
        criteria.setResponseFields("Id,Name");
        Call<ExamListResponse> call = apiClient.create(ExamApi.class).listExams(criteria);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<ExamListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<ExamListResponse> response) {
                hideProgress();
                ExamListResponse apiResponse = response.body();
                handleResponse(apiResponse);
            }
        });
    }

    private void handleResponse(ExamListResponse response) {
        try {
            checkResponse(response);
            ExamListResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            List<SurveyDTO> details = data.getContent();
            if (details == null)
                throw new MissingDataException(errorMessage, "List");
            // Called with the page data before the list is delivered; an exception from it lands
            // in the catch and replaces the list with an EmptyResult.
            loadNextIfLast(data);
            if (callback != null) callback.onResult(new Result(details, requestCode));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
        }
    }
}
