package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.UserLeaveAccountListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint of the users' leave accounts.
 */
public interface LeaveAccountApi {
    /**
     * Get list of leave accounts
     * @param criteria search criteria
     * @return {@link UserLeaveAccountListResponse}
     */
    @POST("leaveAccount/list")
    Call<UserLeaveAccountListResponse> listLeaveAccounts(@Body SearchCriteriaDTO criteria);
}
