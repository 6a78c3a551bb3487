package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DailySalesTargetListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing daily sales targets, filtered by the posted search criteria.
 */
public interface DailySalesTargetApi {
    /**
     * Get list of daily sales targets
     * @param criteria search criteria
     * @return {@link DailySalesTargetListResponse}
     */
    @POST("dailySalesTarget/list")
    Call<DailySalesTargetListResponse> list(@Body SearchCriteriaDTO criteria);
}
