/*
 * Loads a page of active survey respondents, optionally narrowed to a date range, and passes the
 * list of SurveyRespondentDTOs to a ResultCallback. Callers set an optional SurveyFilter with
 * setDateRange; loadData then builds a SearchCriteriaDTO from it and from the inherited page and
 * pageSize, and enqueues it through ExamRespondentApi. handleResponse unwraps the data and its
 * content, gives the page data to the inherited loadNextIfLast, then delivers the list. Network
 * errors and unwrapping failures deliver an EmptyResult tagged with requestCode instead, the
 * latter after an error dialog.
 */
package app.survey.request;

import android.content.Context;

import app.beacon.ApiClientFactory;

import app.util.DateUtils;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.response.ExamRespondentListResponse;
import com.dalveno.generic.response.ExamRespondentListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import api.ExamRespondentApi;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.exception.MissingDataException;

import app.filter.SurveyFilter;

import app.util.UiHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RespondentListRequest extends BaseListController {

    /**
     * This uses the name of this class, so results from this class carry their own code
     * and can be told apart from other requests' results by code.
     */
    public static Integer requestCode = RespondentListRequest.class.getName().hashCode();

    /**
     * Optional; when null, loadData sends no from or to date. It is read on each loadData call, so
     * it must be set before that call to take effect.
     */
    private SurveyFilter dateRange;

    public RespondentListRequest(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void setDateRange(SurveyFilter dateRange) {
        this.dateRange = dateRange;
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        criteria.setPageNumber(page);
        criteria.setRecordsPerPage(pageSize);
        // Both bounds come from the same filter and are formatted with formatIsoDate.
        if (dateRange != null) {
            criteria.setFromDate(DateUtils.formatIsoDate(dateRange.getFromDate()));
            criteria.setToDate(DateUtils.formatIsoDate(dateRange.getToDate()));
        }
        criteria.setSortOrder("desc");
        // Selects which fields the server returns, including the nested creator, survey, chemist,
        // site, doctor and employee, the question and answer lists, the scores, the approval ids
        // and the edit and approve flags.
        criteria.setResponseFields("Id,CreatedBy(Id,Name,Code),CreatedAt,Survey(Id,Name)," +
                "Chemist(Id,Name),Site(Id,Name),Doctor(Id,Name),Employee(Id,Name)," +
                "QuestionList(Id,QuestionType,Question,AnswerList(Id,Option(Id,Option)," +
                "Selected,Answer,ImageOrFile,Caption)),AchievedScore,ExamScore,IsApproved," +
                "ApprovalList(Id),CanEdit,CanApprove");
        Call<ExamRespondentListResponse> call = apiClient.create(ExamRespondentApi.class).listExamRespondents(criteria);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<ExamRespondentListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<ExamRespondentListResponse> response) {
                hideProgress();
                ExamRespondentListResponse apiResponse = response.body();
                handleResponse(apiResponse);
            }
        });
    }

    private void handleResponse(ExamRespondentListResponse response) {
        try {
            checkResponse(response);
            ExamRespondentListResponseData data = response.getData();
            if (data == null) throw new MissingDataException(errorMessage, "Data");
            List<SurveyRespondentDTO> details = data.getContent();
            if (details == null)
                throw new MissingDataException(errorMessage, "Details");
            // As in the exam list, this sees the page data before the list reaches the callback;
            // if it throws, the callback gets an EmptyResult instead.
            loadNextIfLast(data);
            if (callback != null) callback.onResult(new Result(details, requestCode));
        } catch (Exception ex) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, ex.getMessage());
            if (callback != null) callback.onResult(new Result(new EmptyResult(), requestCode));
        }
    }

}
