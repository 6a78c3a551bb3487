/*
 * Declares Retrofit endpoints for chemist records: listing by search criteria, fetching one by id,
 * approval, add and edit. Each method only builds a Call, and nothing is sent until that Call is
 * executed or enqueued.
 */
package api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.ChemistDetailsResponse;
import com.dalveno.generic.response.ChemistListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Add and edit both post a ChemistDTO and return BaseAddResponse, so only the path tells them
 * apart. Approval answers with BaseSuccessResponse.
 */
public interface ChemistApi {

	/**
	 * Returns chemists based on search criteria
	 */
	@POST("chemist/list")
	Call<ChemistListResponse> listChemists(@Body SearchCriteriaDTO criteria);

	/**
	 * Returns the details of the Chemist
	 */
	@GET("chemist/{id}")
	Call<ChemistDetailsResponse> getChemist(@Path(value = "id", encoded = true) Long id);

	/**
	 * approve a chemist
	 */
	@POST("chemist/approve")
	Call<BaseSuccessResponse> approveChemist(@Body ApproveDisapproveDTO approval);

	/**
	 * add new chemist
	 */
	@POST("chemist/add")
	Call<BaseAddResponse> addChemist(@Body ChemistDTO chemist);

	/**
	 * edit a chemist
	 */
	@POST("chemist/edit")
	Call<BaseAddResponse> editChemist(@Body ChemistDTO chemist);
}
