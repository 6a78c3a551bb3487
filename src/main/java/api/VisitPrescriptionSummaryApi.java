package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.VisitPrescriptionAndOrderCountOfUserSummaryResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint returning per-user counts of visits, prescriptions and orders. The method is
 * named list, but it posts to the summary path.
 */
public interface VisitPrescriptionSummaryApi {
    /**
     * Get visit, prescription and order counts of users
     * @param criteria search criteria
     * @return {@link VisitPrescriptionAndOrderCountOfUserSummaryResponse}
     */
    @POST("summary/visitPrescriptionAndOrderCountOfUser")
    Call<VisitPrescriptionAndOrderCountOfUserSummaryResponse> list(@Body SearchCriteriaDTO criteria);
}
