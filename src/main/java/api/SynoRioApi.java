package api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SynoRioDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.SynoRioDetailsResponse;
import com.dalveno.generic.response.SynoRioListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for seen Rx records. The id path value is marked encoded, so Retrofit inserts
 * it without URL-escaping. Approve returns BaseApproveResponse.
 */
public interface SynoRioApi {

	/**
	 * Returns seen Rx list based on search criteria
	 */
	@POST("synoRio/list")
	Call<SynoRioListResponse> listSynoRio(@Body SearchCriteriaDTO criteria);

	/**
	 * Returns the details of seen Rx
	 */
	@GET("synoRio/{id}")
	Call<SynoRioDetailsResponse> getSynoRio(@Path(value = "id", encoded = true) Long id);

	/**
	 * approve a seen Rx
	 */
	@POST("synoRio/approve")
	Call<BaseApproveResponse> approveSynoRio(@Body ApproveDisapproveDTO approval);

	/**
	 * add a seen Rx
	 */
	@POST("synoRio/add")
	Call<BaseAddResponse> addSynoRio(@Body SynoRioDTO synoRio);

}
