package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SubSegmentListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint listing sub segments, filtered by the posted search criteria.
 */
public interface SubSegmentApi {
    /**
     * Get list of Sub Segments
     * @param criteria search criteria
     * @return {@link SubSegmentListResponse}
     */
    @POST("subSegment/list")
    Call<SubSegmentListResponse> list(@Body SearchCriteriaDTO criteria);
}
