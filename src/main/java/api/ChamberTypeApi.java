package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ChamberTypeListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing chamber types, filtered by the posted search criteria.
 */
public interface ChamberTypeApi {
    /**
     * Get list of chamber types
     * @param criteria search criteria
     * @return {@link ChamberTypeListResponse}
     */
    @POST("chamberType/list")
    Call<ChamberTypeListResponse> list(@Body SearchCriteriaDTO criteria);
}
