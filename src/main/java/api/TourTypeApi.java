package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.TourTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing tour plan types, filtered by the posted search criteria.
 */
public interface TourTypeApi {
    /**
     * Get list of tour plan types
     * @param criteria search criteria
     * @return {@link TourTypeListResponse}
     */
    @POST("tourType/list")
    Call<TourTypeListResponse> list(@Body SearchCriteriaDTO criteria);
}
