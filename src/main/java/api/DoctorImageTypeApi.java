package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DoctorImageTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing doctor image types, filtered by the posted search criteria.
 */
public interface DoctorImageTypeApi {
    /**
     * Get list of doctor image types
     * @param criteria search criteria
     * @return {@link DoctorImageTypeListResponse}
     */
    @POST("doctorImageType/list")
    Call<DoctorImageTypeListResponse> list(@Body SearchCriteriaDTO criteria);
}
