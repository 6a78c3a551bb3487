package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SubSpecialityListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing sub specialities, filtered by the posted search criteria.
 */
public interface SubSpecialityApi {
    /**
     * Get list of Sub Specialities
     * @param criteria search criteria
     * @return {@link SubSpecialityListResponse}
     */
    @POST("subSpeciality/list")
    Call<SubSpecialityListResponse> list(@Body SearchCriteriaDTO criteria);
}
