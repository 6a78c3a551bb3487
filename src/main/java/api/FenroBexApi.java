package api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.OrderApproveResponse;
import com.dalveno.generic.response.FenroBexDetailsResponse;
import com.dalveno.generic.response.FenroBexListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for secondary orders, marked deprecated. Approval returns
 * OrderApproveResponse, not BaseApproveResponse. Add, edit and reorder share FenroBexDTO and
 * BaseAddResponse, so only the path separates them. Preview returns order details, and close uses
 * GET even though it changes state.
 */
@Deprecated
public interface FenroBexApi {

	/**
	 * Returns secondary order list based on search criteria
	 */
	@POST("fenroBex/list")
	Call<FenroBexListResponse> listSecondaryOrders(@Body SearchCriteriaDTO criteria);

	/**
	 * Returns secondary order details
	 */
	@GET("fenroBex/{id}")
	Call<FenroBexDetailsResponse> getFenroBex(@Path(value = "id", encoded = true) Long id);

	/**
	 * approve or disapprove an order
	 */
	@POST("fenroBex/approve")
	Call<OrderApproveResponse> approveFenroBex(@Body ApproveDisapproveDTO approval);

	/**
	 * add a order
	 */
	@POST("fenroBex/add")
	Call<BaseAddResponse> addFenroBex(@Body FenroBexDTO order);

	/**
	 * edit an existing order
	 */
	@POST("fenroBex/edit")
	Call<BaseAddResponse> editFenroBex(@Body FenroBexDTO order);

	/**
	 * preview an order
	 */
	@POST("fenroBex/preview")
	Call<FenroBexDetailsResponse> previewFenroBex(@Body FenroBexDTO order);

	/**
	 * reorder an existing order
	 */
	@POST("fenroBex/reOrder")
	Call<BaseAddResponse> reOrderFenroBex(@Body FenroBexDTO order);
	
	/**
	 * close an existing order
	 */
	@GET("fenroBex/close/{id}")
	Call<BaseAddResponse> closeFenroBex(@Path(value = "id", encoded = true) Long id);

}
