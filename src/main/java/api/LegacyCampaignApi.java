package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CampaignListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint for the older product campaigns (offered products per campaign).
 */
@Deprecated
public interface LegacyCampaignApi {

	/**
	 * Returns product campaigns based on search criteria
	 */
	@POST("productCampaign/list")
	Call<CampaignListResponse> list(@Body SearchCriteriaDTO criteria);
}
