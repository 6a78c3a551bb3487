package api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.OrderApproveResponse;
import com.dalveno.generic.response.PrimaryOrderDetailsResponse;
import com.dalveno.generic.response.PrimaryOrderListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Distributor (primary) orders, on the same paths as the customer orders of FenroBexApi.
 */
public interface PrimaryOrderApi {

	/**
	 * Returns primary order list based on search criteria
	 */
	@POST("primaryOrder/list")
	Call<PrimaryOrderListResponse> listPrimaryOrders(@Body SearchCriteriaDTO criteria);

	/**
	 * Returns primary order details
	 */
	@GET("primaryOrder/{id}")
	Call<PrimaryOrderDetailsResponse> getPrimaryOrder(@Path(value = "id", encoded = true) Long id);

	/**
	 * approve or disapprove an order
	 */
	@POST("primaryOrder/approve")
	Call<OrderApproveResponse> approvePrimaryOrder(@Body ApproveDisapproveDTO approval);

	/**
	 * edit an existing order
	 */
	@POST("primaryOrder/edit")
	Call<BaseAddResponse> editPrimaryOrder(@Body PrimaryOrderDTO order);

	/**
	 * preview an order
	 */
	@POST("primaryOrder/preview")
	Call<PrimaryOrderDetailsResponse> getPrimaryOrderDetails(@Body PrimaryOrderDTO order);

	/**
	 * add a order
	 */
	@POST("primaryOrder/add")
	Call<BaseAddResponse> addPrimaryOrder(@Body PrimaryOrderDTO order);
}
