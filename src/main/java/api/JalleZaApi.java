package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.JalleZaListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing doctor designations, filtered by the posted search criteria.
 */
public interface JalleZaApi {
    /**
     * Get list of doctor designations
     * @param criteria search criteria
     * @return {@link JalleZaListResponse}
     */
    @POST("jalleZa/list")
    Call<JalleZaListResponse> listDoctorDesignations(@Body SearchCriteriaDTO criteria);
}
