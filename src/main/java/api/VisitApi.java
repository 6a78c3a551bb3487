/*
 * Declares Retrofit endpoints for visits: listing by search criteria, fetching one by id,
 * approval, adding and editing. Each method builds a Call that sends nothing until it is executed
 * or enqueued.
 */
package api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.VisitDetailsResponse;
import com.dalveno.generic.response.VisitListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Add and edit both post a VisitDTO and return BaseAddResponse, so only the path tells them apart.
 * The id in getVisit is inserted into the path without URL encoding.
 */
public interface VisitApi {

	/**
	 * Returns list of visits based on search criteria
	 */
	@POST("visit/list")
	Call<VisitListResponse> listVisits(@Body SearchCriteriaDTO criteria);

	/**
	 * Returns visit details
	 */
	@GET("visit/{id}")
	Call<VisitDetailsResponse> getVisit(@Path(value = "id", encoded = true) Long id);

	/**
	 * approve visit
	 */
	@POST("visit/approve")
	Call<BaseApproveResponse> approveVisit(@Body ApproveDisapproveDTO approval);

	/**
	 * edit visit
	 */
	@POST("visit/edit")
	Call<BaseAddResponse> editVisit(@Body VisitDTO visit);

	/**
	 * add visit
	 */
	@POST("visit/add")
	Call<BaseAddResponse> addVisit(@Body VisitDTO visit);

}
