package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.SiteDetailsResponse;
import com.dalveno.generic.response.SiteListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for sites. The id path segment is marked encoded, so Retrofit inserts it
 * without URL-escaping. updateLocation reuses SiteDTO and the add response type, posting only the
 * id and location fields.
 */
public interface SiteApi {
    /**
     * Get list of Sites
     * @param criteria search criteria
     * @return {@link SiteListResponse}
     */
    @POST("site/list")
    Call<SiteListResponse> list(@Body SearchCriteriaDTO criteria);

    /**
     * Get details of a site
     * @param id id of the site
     * @return {@link SiteDetailsResponse}
     */
    @GET("site/{id}")
    Call<SiteDetailsResponse> getDetails(@Path(encoded = true, value = "id") Long id);

    /**
     * Add site to system
     * @param site details of the site to be added
     * @return {@link BaseAddResponse}
     */
    @POST("site/add")
    Call<BaseAddResponse> add(@Body SiteDTO site);

    /**
     * Update location of a site
     * @param site id and location of the site to be updated
     * @return {@link BaseAddResponse}
     */
    @POST("site/updateLocation")
    Call<BaseAddResponse> updateLocation(@Body SiteDTO site);
}
