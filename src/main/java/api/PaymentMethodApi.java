package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.PaymentMethodListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing payment methods, filtered by the posted search criteria.
 */
public interface PaymentMethodApi {
    /**
     * Get list of payment methods
     * @param criteria search criteria
     * @return {@link PaymentMethodListResponse}
     */
    @POST("paymentMethod/list")
    Call<PaymentMethodListResponse> list(@Body SearchCriteriaDTO criteria);
}
