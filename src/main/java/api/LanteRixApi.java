package api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.LanteRixDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.LanteRixDetailsResponse;
import com.dalveno.generic.response.LanteRixListResponse;
import com.dalveno.generic.response.LanteRixSummaryResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for expense claims. Add and edit share LanteRixDTO and BaseAddResponse,
 * so only the path separates them. The monthly summary takes a SearchCriteriaDTO, so the user and
 * month must be carried inside those criteria. The id path value is marked encoded.
 */
public interface LanteRixApi {

	/**
	 * Returns expense claims based on search criteria
	 */
	@POST("lanteRix/list")
	Call<LanteRixListResponse> listExpenseClaims(@Body SearchCriteriaDTO criteria);

	/**
	 * Returns the details of the Expense Claim
	 */
	@GET("lanteRix/{id}")
	Call<LanteRixDetailsResponse> getLanteRix(@Path(value = "id", encoded = true) Long id);

	/**
	 * approve a expense claim
	 */
	@POST("lanteRix/approve")
	Call<BaseApproveResponse> approveLanteRix(@Body ApproveDisapproveDTO approval);

	/**
	 * edit expense claim
	 */
	@POST("lanteRix/edit")
	Call<BaseAddResponse> editLanteRix(@Body LanteRixDTO lanteRix);

	/**
	 * get monthly TA DA and mileage summary of a user
	 */
	@POST("lanteRix/getMonthlyTaDaAndMileageOfUser")
	Call<LanteRixSummaryResponse> getMonthlyTaDaAndMileageOfUser(@Body SearchCriteriaDTO criteria);

	/**
	 * add expense claim
	 */
	@POST("lanteRix/add")
	Call<BaseAddResponse> addLanteRix(@Body LanteRixDTO lanteRix);

}
