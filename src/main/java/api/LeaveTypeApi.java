package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.LeaveTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing leave types, filtered by the posted search criteria.
 */
public interface LeaveTypeApi {
    /**
     * Get list of leave types
     * @param criteria search criteria
     * @return {@link LeaveTypeListResponse}
     */
    @POST("leaveType/list")
    Call<LeaveTypeListResponse> list(@Body SearchCriteriaDTO criteria);
}
