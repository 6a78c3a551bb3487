package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.UserRoleListResponse;
import com.dalveno.generic.response.UserRoleVisitWithListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints for user roles. Both lists take a SearchCriteriaDTO but return different
 * response types, so they are not interchangeable.
 */
public interface UserRoleApi {

	/**
	 * Returns the list of user roles
	 */
	@POST("userRole/list")
	Call<UserRoleListResponse> listUserRoles(@Body SearchCriteriaDTO criteria);

	/**
	 * Returns the list of user roles available for visit with
	 */
	@POST("userRole/visitWithList")
	Call<UserRoleVisitWithListResponse> listUserRolesWithVisit(@Body SearchCriteriaDTO criteria);

}
