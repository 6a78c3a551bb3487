package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.InstituteListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing institutes, filtered by the posted search criteria.
 */
public interface InstituteApi {
    /**
     * Get list of Institutes
     * @param criteria search criteria
     * @return {@link InstituteListResponse}
     */
    @POST("institute/list")
    Call<InstituteListResponse> list(@Body SearchCriteriaDTO criteria);
}
