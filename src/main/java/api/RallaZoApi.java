/*
 * Declares one Retrofit call that posts a SearchCriteriaDTO body to rallaZo/list and returns a
 * RallaZoListResponse.
 */
package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.RallaZoListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RallaZoApi {

	/**
	 * Returns institute departments based on search criteria
	 */
	@POST("rallaZo/list")
	Call<RallaZoListResponse> listInstituteDepartments(@Body SearchCriteriaDTO criteria);

}
