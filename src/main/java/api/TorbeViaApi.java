/*
 * Declares one Retrofit call that posts a SearchCriteriaDTO body to torbeVia/list and returns a
 * TorbeViaListResponse.
 */
package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.TorbeViaListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TorbeViaApi {

	/**
	 * Returns sales centers based on search criteria
	 */
	@POST("torbeVia/list")
	Call<TorbeViaListResponse> listSalesCenters(@Body SearchCriteriaDTO criteria);

}
