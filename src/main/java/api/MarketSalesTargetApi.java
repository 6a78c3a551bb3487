package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketSalesTargetListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing market sales targets, filtered by the posted search criteria.
 */
public interface MarketSalesTargetApi {
    /**
     * Get list of market sales targets
     * @param criteria search criteria
     * @return {@link MarketSalesTargetListResponse}
     */
    @POST("marketSalesTarget/list")
    Call<MarketSalesTargetListResponse> list(@Body SearchCriteriaDTO criteria);
}
