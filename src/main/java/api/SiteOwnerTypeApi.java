package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SiteOwnerTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint for site owner types, with the search criteria sent as a POST body.
 */
public interface SiteOwnerTypeApi {

	/**
	 * Returns site owner types based on search criteria
	 */
	@POST("siteOwnerType/list")
	Call<SiteOwnerTypeListResponse> listSiteOwnerTypes(@Body SearchCriteriaDTO criteria);

}
