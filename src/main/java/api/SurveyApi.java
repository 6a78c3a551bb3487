package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SurveyDetailsResponse;
import com.dalveno.generic.response.SurveyListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for surveys: list by criteria and details by id. The id segment is marked
 * encoded, so Retrofit does not escape it.
 */
public interface SurveyApi {
    /**
     * Get list of surveys
     * @param criteria search criteria
     * @return {@link SurveyListResponse}
     */
    @POST("survey/list")
    Call<SurveyListResponse> list(@Body SearchCriteriaDTO criteria);

    /**
     * Get details of a survey
     * @param id id of the survey
     * @return {@link SurveyDetailsResponse}
     */
    @GET("survey/{id}")
    Call<SurveyDetailsResponse> getDetails(@Path(encoded = true, value = "id") Long id);
}
