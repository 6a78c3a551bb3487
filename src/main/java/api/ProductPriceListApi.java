package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductPriceListListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing product price lists, filtered by the posted search criteria.
 */
public interface ProductPriceListApi {
    /**
     * Get list of product price lists
     * @param criteria search criteria
     * @return {@link ProductPriceListListResponse}
     */
    @POST("productPriceList/list")
    Call<ProductPriceListListResponse> getProductPriceLists(@Body SearchCriteriaDTO criteria);
}
