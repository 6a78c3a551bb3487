/*
 * Declares Retrofit calls for payments: list by criteria, fetch one by id, approve, edit and add.
 * The edit and add calls take the same PaymentDTO and response type and differ only in their path.
 */
package api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.PaymentDetailsResponse;
import com.dalveno.generic.response.PaymentListResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PaymentApi {
    @POST("payment/list")
    Call<PaymentListResponse> listPayments(@Body SearchCriteriaDTO searchCriteriaDTO);

    /**
     * Encoded is set, so the id's text enters the path without percent-encoding.
     */
    @GET("payment/{id}")
    Call<PaymentDetailsResponse> getPaymentDetails(@Path(value = "id", encoded = true) Long paymentId);

    @POST("payment/approve")
    Call<BaseApproveResponse> approvePayment(@Body ApproveDisapproveDTO approveDisapproveDTO);

    @POST("payment/edit")
    Call<BaseAddResponse> editPayment(@Body PaymentDTO paymentDTO);

    @POST("payment/add")
    Call<BaseAddResponse> addPayment(@Body PaymentDTO paymentDTO);
}
