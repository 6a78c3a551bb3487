package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.PrescriptionTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing prescription types, filtered by the posted search criteria.
 */
public interface PrescriptionTypeService {
    /**
     * Get list of prescription types
     * @param criteria search criteria
     * @return {@link PrescriptionTypeListResponse}
     */
    @POST("prescriptionType/list")
    Call<PrescriptionTypeListResponse> getPrescriptionTypeList(@Body SearchCriteriaDTO criteria);
}
