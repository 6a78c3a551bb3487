package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.AllowedPromotionTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing allowed promotion types, filtered by the posted search criteria.
 */
public interface AllowedPromotionTypeApi {
    /**
     * Get list of allowed promotion types
     * @param criteria search criteria
     * @return {@link AllowedPromotionTypeListResponse}
     */
    @POST("allowedPromotionType/list")
    Call<AllowedPromotionTypeListResponse> list(@Body SearchCriteriaDTO criteria);
}
