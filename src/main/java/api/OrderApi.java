package api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.OrderAddResponse;
import com.dalveno.generic.response.OrderDetailsResponse;
import com.dalveno.generic.response.OrderListResponse;
import com.dalveno.generic.response.OrderSummaryByChemistResponse;
import com.dalveno.generic.response.OrderSummaryByProductResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for orders. Add and edit return OrderAddResponse. Preview posts the same
 * OrderDTO but returns OrderDetailsResponse, the type getDetails returns, so a preview can be
 * shown the same way as a stored order. Approve uses ApproveDisapproveDTO. The two aggregated
 * calls summarise orders by chemist and by product.
 */
public interface OrderApi {
    /**
     * Get list of orders
     * @param criteria search criteria
     * @return {@link OrderListResponse}
     */
    @POST("order/list")
    Call<OrderListResponse> list(@Body SearchCriteriaDTO criteria);

    /**
     * Get details of a order
     * @param id id of the order
     * @return {@link OrderDetailsResponse}
     */
    @GET("order/{id}")
    Call<OrderDetailsResponse> getDetails(@Path(encoded = true, value = "id") Long id);

    /**
     * Approve orders
     * @param payload details of the order to be approved
     * @return {@link BaseApproveResponse}
     */
    @POST("order/approve")
    Call<BaseApproveResponse> approve(@Body ApproveDisapproveDTO payload);

    /**
     * Update order data on system
     * @param order details of the order to be updated
     * @return {@link OrderAddResponse}
     */
    @POST("order/edit")
    Call<OrderAddResponse> edit(@Body OrderDTO order);

    /**
     * Add order to system
     * @param order details of the order to be added
     * @return {@link OrderAddResponse}
     */
    @POST("order/add")
    Call<OrderAddResponse> add(@Body OrderDTO order);

    /**
     * Preview an order
     * @param order details of the order to be previewed
     * @return {@link OrderDetailsResponse}
     */
    @POST("order/preview")
    Call<OrderDetailsResponse> preview(@Body OrderDTO order);

    /**
     * Get aggregated order at chemist level
     * @param criteria search criteria
     * @return {@link OrderSummaryByChemistResponse}
     */
    @POST("order/aggregatedOrderByChemist")
    Call<OrderSummaryByChemistResponse> aggregatedOrderByChemist(@Body SearchCriteriaDTO criteria);

    /**
     * Get aggregated order at product level
     * @param criteria search criteria
     * @return {@link OrderSummaryByProductResponse}
     */
    @POST("order/aggregatedOrderByProduct")
    Call<OrderSummaryByProductResponse> aggregatedOrderByProduct(@Body SearchCriteriaDTO criteria);
}
