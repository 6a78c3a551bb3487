package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductBrandListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing product brands, filtered by the posted search criteria.
 */
public interface ProductBrandApi {
    /**
     * Get list of product brands
     * @param criteria search criteria
     * @return {@link ProductBrandListResponse}
     */
    @POST("productBrand/list")
    Call<ProductBrandListResponse> list(@Body SearchCriteriaDTO criteria);
}
