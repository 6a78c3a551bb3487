/*
 * Declares one Retrofit call that posts a SearchCriteriaDTO body to competitorProduct/list,
 * relative to the base URL, and returns a CompetitorProductListResponse.
 */
package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CompetitorProductListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CompetitorProductApi {

	/**
	 * Returns competitor products based on search criteria
	 */
	@POST("competitorProduct/list")
	Call<CompetitorProductListResponse> listCompetitorProducts(@Body SearchCriteriaDTO criteria);

}
