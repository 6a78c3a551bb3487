package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CustomerTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing customer types, filtered by the posted search criteria.
 */
public interface CustomerTypeApi {
    /**
     * Get list of Customer Types
     * @param criteria search criteria
     * @return {@link CustomerTypeListResponse}
     */
    @POST("customerType/list")
    Call<CustomerTypeListResponse> list(@Body SearchCriteriaDTO criteria);
}
