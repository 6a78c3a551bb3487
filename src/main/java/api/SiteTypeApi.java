package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SiteTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing site types, filtered by posted search criteria.
 */
public interface SiteTypeApi {
    /**
     * Get list of Site Types
     * @param criteria search criteria
     * @return {@link SiteTypeListResponse}
     */
    @POST("siteType/list")
    Call<SiteTypeListResponse> list(@Body SearchCriteriaDTO criteria);
}
