package api;

import com.dalveno.generic.dto.DistributorDeliveryChallanDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.DistributorDeliveryAdviceResponse;
import com.dalveno.generic.response.DistributorDeliveryDetailsResponse;
import com.dalveno.generic.response.DistributorDeliveryListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for distributor deliveries. Cancel is a GET with the id in the path, not a
 * POST. Advice, approve and add all post the same DistributorDeliveryChallanDTO, and only the path
 * decides which action runs. Advice returns a DistributorDeliveryAdviceResponse, while approve
 * returns BaseApproveResponse and add returns BaseAddResponse.
 */
public interface DistributorDeliveryApi {
    /**
     * Get list of distributor deliveries
     * @param criteria search criteria
     * @return {@link DistributorDeliveryListResponse}
     */
    @POST("distributorDelivery/list")
    Call<DistributorDeliveryListResponse> list(@Body SearchCriteriaDTO criteria);

    /**
     * Get details of a distributor delivery
     * @param id id of the distributor delivery
     * @return {@link DistributorDeliveryDetailsResponse}
     */
    @GET("distributorDelivery/{id}")
    Call<DistributorDeliveryDetailsResponse> getDetails(@Path(encoded = true, value = "id") Long id);

    /**
     * cancel distributor delivery
     * @param id id of the distributor delivery to be cancelled
     * @return {@link BaseApproveResponse}
     */
    @GET("distributorDelivery/cancel/{id}")
    Call<BaseApproveResponse> cancel(@Path(encoded = true, value = "id") Long id);

    /**
     * Get advice regarding distributor delivery
     * @param distributorDeliveryAdviceRequest details of the distributor delivery request
     * @return {@link DistributorDeliveryAdviceResponse}
     */
    @POST("distributorDelivery/advice")
    Call<DistributorDeliveryAdviceResponse> advice(@Body DistributorDeliveryChallanDTO distributorDeliveryAdviceRequest);

    /**
     * Approve distributor delivery
     * @param distributorDelivery distributor delivery details to be approved
     * @return {@link BaseApproveResponse}
     */
    @POST("distributorDelivery/approve")
    Call<BaseApproveResponse> approve(@Body DistributorDeliveryChallanDTO distributorDelivery);

    /**
     * Add distributor delivery details to system
     * @param distributorDelivery details of the distributor delivery to be added
     * @return {@link BaseAddResponse}
     */
    @POST("distributorDelivery/add")
    Call<BaseAddResponse> add(@Body DistributorDeliveryChallanDTO distributorDelivery);
}
