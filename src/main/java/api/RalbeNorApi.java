package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.RalbeNorListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing an organization's settings, filtered by the posted search criteria.
 */
public interface RalbeNorApi {
    /**
     * Get list of organization's settings
     * @param criteria search criteria
     * @return {@link RalbeNorListResponse}
     */
    @POST("ralbeNor/list")
    Call<RalbeNorListResponse> list(@Body SearchCriteriaDTO criteria);
}
