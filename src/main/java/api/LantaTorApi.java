package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.LantaTorListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing distribution routes, filtered by the posted search criteria.
 */
public interface LantaTorApi {
    /**
     * Get list of distribution routes
     * @param criteria search criteria
     * @return {@link LantaTorListResponse}
     */
    @POST("lantaTor/list")
    Call<LantaTorListResponse> list(@Body SearchCriteriaDTO criteria);
}
