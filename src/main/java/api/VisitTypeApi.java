/*
 * Declares one Retrofit call that posts a SearchCriteriaDTO body to visitType/list and returns a
 * VisitTypeListResponse.
 */
package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.VisitTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VisitTypeApi {

	/**
	 * Returns visit types based on search criteria
	 */
	@POST("visitType/list")
	Call<VisitTypeListResponse> listVisitTypes(@Body SearchCriteriaDTO criteria);

}
