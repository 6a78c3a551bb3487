package api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.DistributorReturnDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseMultipleAddResponse;
import com.dalveno.generic.response.DistributorReturnDetailsResponse;
import com.dalveno.generic.response.DistributorReturnListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for distributor returns. Approve takes an ApproveDisapproveDTO, unlike the
 * customer return approve, which posts the full DTO. Add and refund both post DistributorReturnDTO
 * and get BaseMultipleAddResponse. The id segment is marked encoded.
 */
public interface DistributorReturnApi {
    /**
     * Get list of distributor returns
     * @param criteria search criteria
     * @return {@link DistributorReturnListResponse}
     */
    @POST("distributorReturn/list")
    Call<DistributorReturnListResponse> list(@Body SearchCriteriaDTO criteria);

    /**
     * Get details of a distributor return
     * @param id id of the distributor return details
     * @return {@link DistributorReturnDetailsResponse}
     */
    @GET("distributorReturn/{id}")
    Call<DistributorReturnDetailsResponse> getDetails(@Path(encoded = true, value = "id") Long id);

    /**
     * Approve a distributor return
     * @param payload distributor return details to be approved
     * @return {@link BaseApproveResponse}
     */
    @POST("distributorReturn/approve")
    Call<BaseApproveResponse> approve(@Body ApproveDisapproveDTO payload);

    /**
     * Add distributor return
     * @param distributorReturn distributor return details to be added
     * @return {@link BaseMultipleAddResponse}
     */
    @POST("distributorReturn/add")
    Call<BaseMultipleAddResponse> add(@Body DistributorReturnDTO distributorReturn);

    /**
     * Refund distributor return
     * @param distributorReturn distributor return details to be refunded
     * @return {@link BaseMultipleAddResponse}
     */
    @POST("distributorReturn/refund")
    Call<BaseMultipleAddResponse> refund(@Body DistributorReturnDTO distributorReturn);
}
