package api;

import com.dalveno.generic.dto.CustomerReturnDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseMultipleAddResponse;
import com.dalveno.generic.response.CustomerReturnDetailsResponse;
import com.dalveno.generic.response.CustomerReturnListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for customer returns, resolved against the base URL of the Retrofit instance
 * that creates this interface. Add and refund both post a CustomerReturnDTO and get a
 * BaseMultipleAddResponse, while approve takes the whole return DTO rather than an
 * ApproveDisapproveDTO as the distributor return endpoint does.
 */
public interface CustomerReturnApi {
    /**
     * Get list of customer returns
     * @param criteria search criteria
     * @return {@link CustomerReturnListResponse}
     */
    @POST("customerReturn/list")
    Call<CustomerReturnListResponse> list(@Body SearchCriteriaDTO criteria);

    /**
     * Get details of a customer return
     * @param id id of the return details
     * @return {@link CustomerReturnDetailsResponse}
     */
    @GET("customerReturn/{id}")
    Call<CustomerReturnDetailsResponse> getDetails(@Path(encoded = true, value = "id") Long id);

    /**
     * Approve a customer return
     * @param customerReturn customer return details to be approved
     * @return {@link BaseApproveResponse}
     */
    @POST("customerReturn/approve")
    Call<BaseApproveResponse> approve(@Body CustomerReturnDTO customerReturn);

    /**
     * Add customer return
     * @param customerReturn customer return details to be added
     * @return {@link BaseMultipleAddResponse}
     */
    @POST("customerReturn/add")
    Call<BaseMultipleAddResponse> add(@Body CustomerReturnDTO customerReturn);

    /**
     * Refund customer return
     * @param customerReturn customer return details to be refunded
     * @return {@link BaseMultipleAddResponse}
     */
    @POST("customerReturn/refund")
    Call<BaseMultipleAddResponse> refund(@Body CustomerReturnDTO customerReturn);
}
