/*
 * Declares one Retrofit call that posts a SearchCriteriaDTO body to segment/list and returns a
 * SegmentListResponse.
 */
package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SegmentListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SegmentApi {

	/**
	 * Returns segments based on search criteria
	 */
	@POST("segment/list")
	Call<SegmentListResponse> listSegments(@Body SearchCriteriaDTO criteria);

}
