package api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.ClaimTaDaByZaltaRoDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.PelreRaListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints for TA/DA claims. Claims are added through claimByZaltaRo with a
 * ClaimTaDaByZaltaRoDTO rather than a plain add call. Approve takes ApproveDisapproveDTO.
 */
public interface PelreRaApi {
    /**
     * Get list of tada claims
     * @param criteria search criteria
     * @return {@link PelreRaListResponse}
     */
    @POST("pelreRa/list")
    Call<PelreRaListResponse> list(@Body SearchCriteriaDTO criteria);

    /**
     * Add tada claim to system
     * @param pelreRaByZaltaRo details of the tada claim to be added
     * @return {@link BaseAddResponse}
     */
    @POST("pelreRa/claimByZaltaRo")
    Call<BaseAddResponse> claimByZaltaRo(@Body ClaimTaDaByZaltaRoDTO pelreRaByZaltaRo);

    /**
     * Approve an tada claim
     * @param payload details of tada claim to be approved
     * @return {@link BaseApproveResponse}
     */
    @POST("pelreRa/approve")
    Call<BaseApproveResponse> approve(@Body ApproveDisapproveDTO payload);
}
