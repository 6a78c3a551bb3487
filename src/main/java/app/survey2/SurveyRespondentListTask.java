/*
 * Loads one page of survey respondents, narrowed by the ids, filter and type settings held in the
 * fields, and passes the list to the ResultCallback. Callers set those fields through the setters
 * before calling loadData. loadData copies them, along with the inherited page and pageSize, into
 * a SearchCriteriaDTO and enqueues the request. handleResponse checks the body, data and content
 * list, calls loadNextIfLast on the data, and then delivers the list. Every error path delivers an
 * EmptyResult under the same requestId instead.
 */
package app.survey2;

import android.content.Context;

import app.base.BaseCallback;
import app.base.BaseListController;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.ApiClientFactory;
import app.beacon.UserSession;

import api.SurveyRespondentApi;

import app.exception.MissingDataException;

import app.filter.SurveyFilter;

import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.response.SurveyRespondentListResponse;
import com.dalveno.generic.response.SurveyRespondentListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads respondents of survey
 */
public class SurveyRespondentListTask extends BaseListController {
    /**
     * Derived from the class name, so fixed per class; it tags each Result from this task.
     */
    public static Integer requestId = SurveyRespondentListTask.class.getName().hashCode();
    private SurveyFilter filter;
    /**
     * The four id fields start null and are copied into the criteria on every load, whether set or
     * not. A setter call only takes effect on the next loadData.
     */
    private Long chemistId;
    private Long doctorId;
    private Long employeeId;
    private Long siteId;
    /**
     * Both int fields default to 0 until set. A requiredType of 0 sets no required flag, and a
     * userType of 0 filters by the session user, as any value other than 4 or 5 does.
     */
    private int requiredType;
    private int userType;

    /**
     * Creates and returns instance of object.
     *
     * @param context  context
     * @param callback callback
     */
    public SurveyRespondentListTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    public void setFilter(SurveyFilter filter) {
        this.filter = filter;
    }

    public void setChemistId(Long chemistId) {
        this.chemistId = chemistId;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    /**
     * Sets survey required for customer or site or doctor or employee
     * @param requiredType required type.
     *                     1 (customer)
     *                     2 (site)
     *                     3 (doctor)
     *                     4 (employee)
     */
    public void setRequiredType(int requiredType) {
        this.requiredType = requiredType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public void loadData() {
        Retrofit apiClient = ApiClientFactory.createApiClient(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // page and pageSize are inherited, so the page requested is whichever one the base
        // controller currently holds.
        searchCriteria.setPageNumber(page);
        searchCriteria.setRecordsPerPage(pageSize);
        searchCriteria.setChemistId(chemistId);
        searchCriteria.setSiteId(siteId);
        searchCriteria.setDoctorId(doctorId);
        searchCriteria.setEmployeeId(employeeId);
        // Without a filter, no approve state, date range or survey type is sent. With one, the
        // approve filter and both dates are copied, and the survey type only when one is chosen.
        if(filter != null) {
            searchCriteria.setApproveFilter(filter.getApproveFilter());
            searchCriteria.setFromDate(DateUtils.formatIsoDate(filter.getFromDate()));
            searchCriteria.setToDate(DateUtils.formatIsoDate(filter.getToDate()));
            if(filter.getSurveyType() != null) {
                searchCriteria.setSurveyTypeId(filter.getSurveyType().getTeamId());
            }
        }
        // User types 4 and 5 ask for subordinates' records and send no user id; every other value,
        // 0 included, sends the session user's id instead. For example, userType 3 sends
        // UserSession.getUserId(context).
        if(userType == 4 || userType == 5) {
            searchCriteria.setSubOrdinatesOnly(true);
        } else {
            searchCriteria.setUserId(UserSession.getUserId(context));
        }
        // At most one required flag is set, chosen by requiredType as documented on its setter. 0
        // or any value outside 1 to 4 leaves all four unset.
        if(requiredType == 1) {
            searchCriteria.setCustomerRequired(true);
        } else if(requiredType == 2) {
            searchCriteria.setSiteRequired(true);
        } else if(requiredType == 3) {
            searchCriteria.setDoctorRequired(true);
        } else if(requiredType == 4) {
            searchCriteria.setEmployeeRequired(true);
        }
        // Only the order is set here; no sort field is chosen in this method.
        searchCriteria.setSortOrder("desc");
        // Parentheses select sub-fields of a nested object, such as Id, Name and Code of
        // CreatedBy. QuestionList goes two levels deep, down to each answer's Option. Anything not
        // listed should not be expected in the returned DTOs.
        searchCriteria.setResponseFields(
                "Id," +
                        "CreatedBy(Id,Name,Code)," +
                        "CreatedAt," +
                        "Survey(Id,Name)," +
                        "Chemist(Id,Name)," +
                        "Site(Id,Name)," +
                        "Doctor(Id,Name)," +
                        "Employee(Id,Name)," +
                        "QuestionList(Id,QuestionType,Question,AnswerList(Id,Option(Id,Option),Selected,Answer,ImageOrFile,Caption))," +
                        "AchievedScore," +
                        "IsApproved," +
                        "ApprovalList(Id)," +
                        "CanEdit," +
                        "CanApprove"
        );
        Call<SurveyRespondentListResponse> call = apiClient.create(SurveyRespondentApi.class).list(searchCriteria);
        showProgress();
        extractError(call);
        call.enqueue(new BaseCallback<SurveyRespondentListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (callback != null) {
                    callback.onResult(new Result(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<SurveyRespondentListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    /**
     * Handles response
     *
     * @param response response
     */
    private void handleResponse(SurveyRespondentListResponse response) {
        try {
            checkResponse(response);
            SurveyRespondentListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(errorMessage, "Data");
            }
            List<SurveyRespondentDTO> surveyList = data.getContent();
            if (surveyList == null) {
                throw new MissingDataException(errorMessage, "Details");
            }

            // Runs on the page's data before the list is delivered. The list is passed on even
            // when it is empty, since only null counts as missing.
            loadNextIfLast(data);

            if (callback != null) {
                callback.onResult(new Result(surveyList, requestId));
            }
        } catch (Exception e) {
            UiHelper.showDialogWithMessage(context, R.string.dialog_title_error, e.getMessage());
            if (callback != null) {
                callback.onResult(new Result(new EmptyResult(), requestId));
            }
        }
    }
}
