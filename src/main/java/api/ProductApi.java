/*
 * Declares one Retrofit call that posts a SearchCriteriaDTO body to product/list and returns a
 * ProductListResponse.
 */
package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProductApi {

	/**
	 * Returns products based on search criteria
	 */
	@POST("product/list")
	Call<ProductListResponse> listProducts(@Body SearchCriteriaDTO criteria);

}
