package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketProductSalesTargetListOfQuarterResponse;
import com.dalveno.generic.response.MarketProductSalesTargetListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints for market product sales targets. Both calls post the same SearchCriteriaDTO
 * type, but listOfQuarter hits a separate path and returns its own response type, so the two are
 * not interchangeable.
 */
public interface MarketProductSalesTargetApi {
    /**
     * Get list of market product sales targets
     * @param criteria search criteria
     * @return {@link MarketProductSalesTargetListResponse}
     */
    @POST("marketProductSalesTarget/list")
    Call<MarketProductSalesTargetListResponse> list(@Body SearchCriteriaDTO criteria);

    /**
     * Get list of market product sales targets of a quarter
     * @param criteria search criteria
     * @return {@link MarketProductSalesTargetListOfQuarterResponse}
     */
    @POST("marketProductSalesTarget/listOfQuarter")
    Call<MarketProductSalesTargetListOfQuarterResponse> listOfQuarter(@Body SearchCriteriaDTO criteria);
}
