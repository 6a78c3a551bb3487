package api;

import com.dalveno.generic.dto.ChangePasswordDTO;
import com.dalveno.generic.dto.LocationDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.UserListResponse;
import com.dalveno.generic.response.UserSelfResponse;
import com.dalveno.generic.response.UserUploadProfileImageResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit endpoints for users. Logout and self take no arguments and rely on whatever identity
 * the HTTP client attaches. The profile image travels inside a UserDTO JSON body, not as a
 * multipart part. List and allListUsers both return UserListResponse.
 */
public interface UserApi {

	/**
	 * Returns users based on search criteria
	 */
	@POST("user/list")
	Call<UserListResponse> listUsers(@Body SearchCriteriaDTO criteria);

	/**
	 * update location of a user for attendance
	 */
	@POST("user/updateAttendanceLocation")
	Call<BaseSuccessResponse> updateAttendanceLocation(@Body LocationDTO location);

	/**
	 * logout
	 */
	@GET("user/logout")
	Call<BaseSuccessResponse> logout();

	/**
	 * Upload profile image
	 */
	@POST("user/uploadProfileImage")
	Call<UserUploadProfileImageResponse> uploadProfileImage(@Body UserDTO user);

	/**
	 * Returns the details of the current user
	 */
	@GET("user/self")
	Call<UserSelfResponse> getSelfUser();

	/**
	 * Change password of a user
	 */
	@POST("user/changePassword")
	Call<BaseSuccessResponse> changePassword(@Body ChangePasswordDTO user);

	/**
	 * Returns the list of all users
	 */
	@POST("user/allUserList")
	Call<UserListResponse> listAllUsers(@Body SearchCriteriaDTO criteria);

}
