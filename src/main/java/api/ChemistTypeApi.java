/*
 * Declares one Retrofit call that posts a SearchCriteriaDTO body to chemistType/list and returns
 * the matching chemist types as a list response.
 */
package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ChemistTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ChemistTypeApi {

	/**
	 * Returns chemist types based on search criteria
	 */
	@POST("chemistType/list")
	Call<ChemistTypeListResponse> listChemistTypes(@Body SearchCriteriaDTO criteria);

}
