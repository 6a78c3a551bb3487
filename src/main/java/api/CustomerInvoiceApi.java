/*
 * Declares Retrofit endpoints for customer invoices: listing by search criteria, fetching one by
 * id, cancelling and adding. Each returns a Call that stays idle until it is executed or enqueued.
 */
package api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.CustomerInvoiceDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.CustomerInvoiceListResponse;
import com.dalveno.generic.response.CustomerInvoiceResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Cancel posts an ApproveDisapproveDTO body and answers with BaseApproveResponse, so it is built
 * like an approval rather than a call that takes the id in the path. The id for getCustomerInvoice
 * is inserted into the path without URL encoding.
 */
public interface CustomerInvoiceApi {

	/**
	 * Returns customer invoice list based on search criteria
	 */
	@POST("customerInvoice/list")
	Call<CustomerInvoiceListResponse> listCustomerInvoices(@Body SearchCriteriaDTO criteria);

	/**
	 * Returns details of a customer invoice
	 */
	@GET("customerInvoice/{id}")
	Call<CustomerInvoiceResponse> getCustomerInvoice(@Path(value = "id", encoded = true) Long id);

	/**
	 * cancel a customer invoice
	 */
	@POST("customerInvoice/cancel")
	Call<BaseApproveResponse> cancelCustomerInvoice(@Body ApproveDisapproveDTO approval);

	/**
	 * add customer invoice
	 */
	@POST("customerInvoice/add")
	Call<BaseAddResponse> addCustomerInvoice(@Body CustomerInvoiceDTO invoice);

}
