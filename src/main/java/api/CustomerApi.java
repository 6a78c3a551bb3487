package api;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.CustomerAddResponse;
import com.dalveno.generic.response.CustomerDetailsResponse;
import com.dalveno.generic.response.CustomerListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for customers. Add returns a CustomerAddResponse, while edit returns the
 * generic BaseAddResponse.
 */
public interface CustomerApi {
    /**
     * Update customer data on system
     * @param customer details of the customer to be updated
     * @return {@link BaseAddResponse}
     */
    @POST("customer/edit")
    Call<BaseAddResponse> edit(@Body CustomerDTO customer);

    /**
     * Get details of a customer
     * @param id id of the customer
     * @return {@link CustomerDetailsResponse}
     */
    @GET("customer/{id}")
    Call<CustomerDetailsResponse> getDetails(@Path(encoded = true, value = "id") Long id);

    /**
     * Add customer to system
     * @param customer details of the customer to be added
     * @return {@link CustomerAddResponse}
     */
    @POST("customer/add")
    Call<CustomerAddResponse> add(@Body CustomerDTO customer);

    /**
     * Get list of customers
     * @param criteria search criteria
     * @return {@link CustomerListResponse}
     */
    @POST("customer/list")
    Call<CustomerListResponse> list(@Body SearchCriteriaDTO criteria);
}
