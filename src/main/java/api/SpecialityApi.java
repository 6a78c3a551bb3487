package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SpecialityListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing specialities, filtered by the posted search criteria.
 */
public interface SpecialityApi {
    /**
     * Get list of Specialities
     * @param criteria search criteria
     * @return {@link SpecialityListResponse}
     */
    @POST("speciality/list")
    Call<SpecialityListResponse> list(@Body SearchCriteriaDTO criteria);
}
