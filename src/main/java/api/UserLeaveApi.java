package api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.UserLeaveDetailsResponse;
import com.dalveno.generic.response.UserLeaveListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for user leaves. Add and edit take the same UserLeaveDTO and return the same
 * BaseAddResponse, so only the path tells the server which to do. The id path value is marked
 * encoded, so Retrofit inserts it without URL-escaping.
 */
public interface UserLeaveApi {

	/**
	 * Returns user leaves based on search criteria
	 */
	@POST("userLeave/list")
	Call<UserLeaveListResponse> listUserLeaves(@Body SearchCriteriaDTO criteria);

	/**
	 * Returns the details of the User Leave
	 */
	@GET("userLeave/{id}")
	Call<UserLeaveDetailsResponse> getUserLeave(@Path(value = "id", encoded = true) Long id);

	/**
	 * approve a user leave
	 */
	@POST("userLeave/approve")
	Call<BaseApproveResponse> approveUserLeave(@Body ApproveDisapproveDTO approval);

	/**
	 * add user leave
	 */
	@POST("userLeave/add")
	Call<BaseAddResponse> addUserLeave(@Body UserLeaveDTO leave);

	/**
	 * edit user leave
	 */
	@POST("userLeave/edit")
	Call<BaseAddResponse> editUserLeave(@Body UserLeaveDTO leave);

}
