package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.StockListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints for stock. Both return StockListResponse: one for a single sales centre, the
 * other totalled across all sales centres of an organization.
 */
public interface StockApi {
    /**
     * Get list of stock (product wise) of A sales centre
     * @param criteria search criteria
     * @return {@link StockListResponse}
     */
    @POST("stock/stockOfATorbeVia")
    Call<StockListResponse> stockOfATorbeVia(@Body SearchCriteriaDTO criteria);

    /**
     * Get list of total stock of all sales centres of an organization
     * @param criteria search criteria
     * @return {@link StockListResponse}
     */
    @POST("stock/totalStockOfAllSalesCenters")
    Call<StockListResponse> totalStockOfAllSalesCenters(@Body SearchCriteriaDTO criteria);
}
