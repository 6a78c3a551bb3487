package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CampaignListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint for sales campaigns, filtered by the posted search criteria (dates, chemist).
 */
public interface CampaignApi {

	/**
	 * Returns campaigns based on search criteria
	 */
	@POST("campaign/list")
	Call<CampaignListResponse> list(@Body SearchCriteriaDTO criteria);
}
