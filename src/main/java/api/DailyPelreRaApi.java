package api;

import com.dalveno.generic.dto.DailyPelreRaDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.DailyPelreRaListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Deprecated Retrofit endpoints for daily TA/DA claims. PelreRaApi covers claims by tour plan.
 * Manage posts one claim DTO to a single sync path.
 */
@Deprecated
public interface DailyPelreRaApi {
    /**
     * Get list of daily tada
     * @param criteria search criteria
     * @return {@link DailyPelreRaListResponse}
     */
    @POST("dailyPelreRa/list")
    Call<DailyPelreRaListResponse> list(@Body SearchCriteriaDTO criteria);

    /**
     * Sync daily tada to system
     * @param dailyPelreRa daily tada claim details to be added
     * @return {@link BaseAddResponse}
     */
    @POST("dailyPelreRa/manage")
    Call<BaseAddResponse> manage(@Body DailyPelreRaDTO dailyPelreRa);
}
