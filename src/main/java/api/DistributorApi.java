/*
 * Declares Retrofit calls to edit a distributor, fetch one by id and list distributors by market
 * criteria; each method only builds a Call, and the request goes out when the caller runs execute
 * or enqueue on it.
 */
package api;

import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.DistributorDetailsResponse;
import com.dalveno.generic.response.DistributorListResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DistributorApi {

    @POST("distributor/edit")
    Call<BaseAddResponse> editDistributor(@Body DistributorDTO distributorDTO);

    /**
     * With encoded set, the id's text goes into the path without percent-encoding.
     */
    @GET("distributor/{id}")
    Call<DistributorDetailsResponse> getDistributorDetails(@Path(value = "id", encoded = true) Long distributorId);

    @POST("distributor/listByMarket")
    Call<DistributorListResponse> listDistributorsByMarket(@Body SearchCriteriaDTO searchCriteriaDTO);

}
