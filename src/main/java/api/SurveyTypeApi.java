package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SurveyTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing survey types, filtered by the posted search criteria.
 */
public interface SurveyTypeApi {
    /**
     * Get list of Survey Types
     * @param criteria search criteria
     * @return {@link SurveyTypeListResponse}
     */
    @POST("surveyType/list")
    Call<SurveyTypeListResponse> list(@Body SearchCriteriaDTO criteria);
}
