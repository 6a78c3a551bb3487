package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.TransportListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing transportation methods, filtered by the posted search criteria.
 */
public interface TransportService {
    /**
     * Get list of transportation methods
     * @param criteria search criteria
     * @return {@link TransportListResponse}
     */
    @POST("transport/list")
    Call<TransportListResponse> getTransportList(@Body SearchCriteriaDTO criteria);
}
