/*
 * Declares Retrofit endpoints for weekend requests: submitting, editing, approving and listing
 * requests, and fetching one weekend by id. Each returns a Call that sends nothing until it is
 * executed or enqueued.
 */
package api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.WeekendRequestDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.WeekendDetailsResponse;
import com.dalveno.generic.response.WeekendRequestListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Request and edit both post a WeekendRequestDTO and return BaseAddResponse, so only the path
 * tells them apart. Approval posts an ApproveDisapproveDTO and answers with BaseApproveResponse.
 */
public interface WeekendApi {

	/**
	 * request for weekend
	 */
	@POST("weekend/request")
	Call<BaseAddResponse> requestWeekend(@Body WeekendRequestDTO requestDTO);

	/**
	 * Returns weekend details
	 */
	@GET("weekend/{id}")
	Call<WeekendDetailsResponse> getWeekend(@Path(value = "id", encoded = true) Long id);

	/**
	 * approve weekend request
	 */
	@POST("weekend/approveRequest")
	Call<BaseApproveResponse> approveWeekendRequest(@Body ApproveDisapproveDTO approval);

	/**
	 * Returns weekend requests based on search criteria
	 */
	@POST("weekend/requestList")
	Call<WeekendRequestListResponse> listWeekendRequests(@Body SearchCriteriaDTO criteria);

	/**
	 * edit weekend request
	 */
	@POST("weekend/editRequest")
	Call<BaseAddResponse> editWeekendRequest(@Body WeekendRequestDTO requestDTO);

}
