package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DegreeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing academic degrees, filtered by posted search criteria.
 */
public interface AcademicDegreeApi {
    /**
     * Get list of Academic Degrees
     * @param criteria search criteria
     * @return {@link DegreeListResponse}
     */
    @POST("academicDegree/list")
    Call<DegreeListResponse> list(@Body SearchCriteriaDTO criteria);
}
