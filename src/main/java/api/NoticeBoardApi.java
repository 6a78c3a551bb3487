package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.NoticeBoardDetailsResponse;
import com.dalveno.generic.response.NoticeBoardHasUpdateResponse;
import com.dalveno.generic.response.NoticeBoardListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for the notice board. hasUpdate takes no arguments and returns only whether
 * updates exist, so callers can check it before fetching the list. The id segment is marked
 * encoded.
 */
public interface NoticeBoardApi {
    /**
     * Get list of notice boards
     * @param criteria search criteria
     * @return {@link NoticeBoardListResponse}
     */
    @POST("noticeBoard/list")
    Call<NoticeBoardListResponse> list(@Body SearchCriteriaDTO criteria);

    /**
     * Get details of a Notice Board
     * @param id id of the notice board
     * @return {@link NoticeBoardDetailsResponse}
     */
    @GET("noticeBoard/{id}")
    Call<NoticeBoardDetailsResponse> getDetails(@Path(encoded = true, value = "id") Long id);

    /**
     * Check if updates are available for Notice Board
     * @return {@link NoticeBoardHasUpdateResponse}
     */
    @GET("noticeBoard/hasUpdate")
    Call<NoticeBoardHasUpdateResponse> hasUpdate();
}
