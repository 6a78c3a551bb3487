package api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.SurveyRespondentDetailsResponse;
import com.dalveno.generic.response.SurveyRespondentListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for survey respondents. Approve takes an ApproveDisapproveDTO, while add and
 * edit post a full SurveyRespondentDTO and both return BaseAddResponse. The id path segment is
 * marked encoded.
 */
public interface SurveyRespondentApi {
    /**
     * Get list of survey respondents
     * @param criteria search criteria
     * @return {@link SurveyRespondentListResponse}
     */
    @POST("surveyRespondent/list")
    Call<SurveyRespondentListResponse> list(@Body SearchCriteriaDTO criteria);

    /**
     * Get details of a survey respondent
     * @param id id of the survey respondent
     * @return {@link SurveyRespondentDetailsResponse}
     */
    @GET("surveyRespondent/{id}")
    Call<SurveyRespondentDetailsResponse> getDetails(@Path(encoded = true, value = "id") Long id);

    /**
     * Approve survey respondents
     * @param payload details of the survey respondent to be approved
     * @return {@link BaseApproveResponse}
     */
    @POST("surveyRespondent/approve")
    Call<BaseApproveResponse> approve(@Body ApproveDisapproveDTO payload);

    /**
     * update survey respondent data on system
     * @param surveyRespondent details of the survey respondent to be updated
     * @return {@link BaseAddResponse}
     */
    @POST("surveyRespondent/edit")
    Call<BaseAddResponse> edit(@Body SurveyRespondentDTO surveyRespondent);

    /**
     * Add survey respondent to system
     * @param surveyRespondent details of the survey respondent to be added
     * @return {@link BaseAddResponse}
     */
    @POST("surveyRespondent/add")
    Call<BaseAddResponse> add(@Body SurveyRespondentDTO surveyRespondent);
}
