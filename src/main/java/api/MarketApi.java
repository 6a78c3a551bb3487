package api;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.MarketDetailsResponse;
import com.dalveno.generic.response.MarketListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for markets. The id path segment is marked encoded, so Retrofit inserts it
 * without URL-escaping.
 */
public interface MarketApi {
    /**
     * Get list of markets
     * @param criteria search criteria
     * @return {@link MarketListResponse}
     */
    @POST("market/list")
    Call<MarketListResponse> list(@Body SearchCriteriaDTO criteria);

    /**
     * Get details of a market
     * @param id id of the market
     * @return {@link MarketDetailsResponse}
     */
    @GET("market/{id}")
    Call<MarketDetailsResponse> getDetails(@Path(encoded = true, value = "id") Long id);

    /**
     * Add market to system
     * @param market details of the market to be added
     * @return {@link BaseAddResponse}
     */
    @POST("market/add")
    Call<BaseAddResponse> add(@Body MarketDTO market);
}
