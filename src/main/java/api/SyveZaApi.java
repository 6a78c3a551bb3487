package api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.SyveZaDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.SyveZaListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints for mileage claims. Add posts a full SyveZaDTO. Approve posts an
 * ApproveDisapproveDTO instead, so the same endpoint carries both approval and disapproval.
 */
public interface SyveZaApi {
    /**
     * Get list of mileage claims
     * @param criteria search criteria
     * @return {@link SyveZaListResponse}
     */
    @POST("syveZa/list")
    Call<SyveZaListResponse> list(@Body SearchCriteriaDTO criteria);

    /**
     * Add mileage claim to system
     * @param syveZa details of the mileage claim to be added
     * @return {@link BaseAddResponse}
     */
    @POST("syveZa/add")
    Call<BaseAddResponse> add(@Body SyveZaDTO syveZa);

    /**
     * Approve an mileage claim
     * @param syveZa details of mileage claim to be approved
     * @return {@link BaseApproveResponse}
     */
    @POST("syveZa/approve")
    Call<BaseApproveResponse> approve(@Body ApproveDisapproveDTO syveZa);
}
