package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TrackingLocationListDTO;
import com.dalveno.generic.response.DataResponse;
import com.dalveno.generic.response.LocationLastLocationListResponse;
import com.dalveno.generic.response.LocationUserLocationListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints for location tracking. addLocation uploads a batch of tracked points in one
 * TrackingLocationListDTO. The two list calls post criteria to get either each user's last
 * location or one user's trail.
 */
public interface LocationApi {
    /**
     * Add tracked locations to the server
     * @param location locations to be added
     * @return {@link DataResponse}
     */
    @POST("location/add")
    Call<DataResponse> addLocation(@Body TrackingLocationListDTO location);

    /**
     * Get list of last locations
     * @param criteria search criteria
     * @return {@link LocationLastLocationListResponse}
     */
    @POST("location/getLastLocationList")
    Call<LocationLastLocationListResponse> getLastLocationList(@Body SearchCriteriaDTO criteria);

    /**
     * Get list of locations of a user
     * @param criteria search criteria
     * @return {@link LocationUserLocationListResponse}
     */
    @POST("location/userLocationList")
    Call<LocationUserLocationListResponse> getUserLocationList(@Body SearchCriteriaDTO criteria);
}
