package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.IxvoTixListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing daily shifts, filtered by the posted search criteria.
 */
public interface IxvoTixApi {
    /**
     * Get list of daily shifts
     * @param criteria search criteria
     * @return {@link IxvoTixListResponse}
     */
    @POST("ixvoTix/list")
    Call<IxvoTixListResponse> list(@Body SearchCriteriaDTO criteria);
}
