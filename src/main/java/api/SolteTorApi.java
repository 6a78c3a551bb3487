package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SolteTorListResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * API Interface for Tour Purpose management.
 */
public interface SolteTorApi {

    /**
     * Fetches purpose details based on supplied search-criteria
     *
     * @param criteria contains search criteria as receiving parameters
     * @return (wrapped) response object containing a set of purpose details as payload
     */
    @POST("solteTor/list")
    Call<SolteTorListResponse> listTourPurposes(@Body SearchCriteriaDTO criteria);

}
