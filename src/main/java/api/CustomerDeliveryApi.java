package api;

import com.dalveno.generic.dto.CustomerDeliveryChallanDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.CustomerDeliveryAdviceResponse;
import com.dalveno.generic.response.CustomerDeliveryDetailsResponse;
import com.dalveno.generic.response.CustomerDeliveryListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for customer delivery challans. Cancel uses GET with an id even though it
 * changes state. Approve and advice post a whole CustomerDeliveryChallanDTO rather than an
 * ApproveDisapproveDTO, and add posts the same type, so only the path separates the three.
 */
public interface CustomerDeliveryApi {

	/**
	 * Returns customer delivery challan list based on search criteria
	 */
	@POST("customerDelivery/list")
	Call<CustomerDeliveryListResponse> listCustomerDeliveries(@Body SearchCriteriaDTO criteria);

	/**
	 * Returns the details of a customer delivery challan
	 */
	@GET("customerDelivery/{id}")
	Call<CustomerDeliveryDetailsResponse> getCustomerDelivery(@Path(value = "id", encoded = true) Long id);

	/**
	 * cancel a customer delivery challan
	 */
	@GET("customerDelivery/cancel/{id}")
	Call<BaseApproveResponse> cancelCustomerDelivery(@Path(value = "id", encoded = true) Long id);

	/**
	 * approve customer delivery challan
	 */
	@POST("customerDelivery/approve")
	Call<BaseApproveResponse> approveCustomerDelivery(@Body CustomerDeliveryChallanDTO challan);

	/**
	 * get delivery advice of the customer delivery challan
	 */
	@POST("customerDelivery/advice")
	Call<CustomerDeliveryAdviceResponse> getCustomerDeliveryAdvice(@Body CustomerDeliveryChallanDTO challan);

	/**
	 * add customer delivery challan
	 */
	@POST("customerDelivery/add")
	Call<BaseAddResponse> addCustomerDelivery(@Body CustomerDeliveryChallanDTO challan);

}
