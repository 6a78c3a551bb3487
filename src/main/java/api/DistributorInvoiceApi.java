package api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.DistributorInvoiceDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.DistributorInvoiceListResponse;
import com.dalveno.generic.response.DistributorInvoiceResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for distributor invoices. Unlike distributor delivery, cancel here is a POST
 * carrying an ApproveDisapproveDTO rather than an id in the path. getDetails returns
 * DistributorInvoiceResponse, not a details-named type.
 */
public interface DistributorInvoiceApi {
    /**
     * Get list of distributor invoices
     * @param criteria search criteria
     * @return {@link DistributorInvoiceListResponse}
     */
    @POST("distributorInvoice/list")
    Call<DistributorInvoiceListResponse> list(@Body SearchCriteriaDTO criteria);

    /**
     * Get details of a distributor invoice
     * @param id id of the distributor invoice
     * @return {@link DistributorInvoiceResponse}
     */
    @GET("distributorInvoice/{id}")
    Call<DistributorInvoiceResponse> getDetails(@Path(encoded = true, value = "id") Long id);

    /**
     * cancel distributor invoice
     * @param payload details of the distributor invoice to be cancelled
     * @return {@link BaseApproveResponse}
     */
    @POST("distributorInvoice/cancel")
    Call<BaseApproveResponse> cancel(@Body ApproveDisapproveDTO payload);

    /**
     * Add distributor invoice details to system
     * @param distributorInvoice details of the distributor invoice to be added
     * @return {@link BaseAddResponse}
     */
    @POST("distributorInvoice/add")
    Call<BaseAddResponse> add(@Body DistributorInvoiceDTO distributorInvoice);
}
