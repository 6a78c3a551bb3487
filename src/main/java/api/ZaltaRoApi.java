package api;

import com.dalveno.generic.dto.ApprovePlanDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.ZaltaRoDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.ZaltaRoListResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * API Interface for Tour Plan management.
 */
public interface ZaltaRoApi {

    /**
     * Fetches list of tour plan details based on supplied search-criteria
     *
     * @param criteria contains search criteria as receiving parameters
     * @return (wrapped) response object containing a set of tour plan details as payload
     */
    @POST("zaltaRo/list")
    Call<ZaltaRoListResponse> listTourPlans(@Body SearchCriteriaDTO criteria);

    /**
     * Approves/Disapproves supplied tour-plan
     *
     * @param approvePlanDTO contains the approval status of a tour plan
     * @return (wrapped) response object containing flag indicating success
     */
    @POST("zaltaRo/approve")
    Call<BaseSuccessResponse> approveZaltaRo(@Body ApprovePlanDTO approvePlanDTO);

    /**
     * Posts the same ApprovePlanDTO as approval, to the reset endpoint, and returns only a success
     * flag.
     */
    @POST("zaltaRo/resetStatus")
    Call<BaseSuccessResponse> resetZaltaRoStatus(@Body ApprovePlanDTO approvePlanDTO);

    /**
     * Adds or Updates supplied tour plan
     *
     * @param zaltaRo the tour plan to add or update
     * @return (wrapped) response object containing flag indicating success
     */
    @POST("zaltaRo/manage")
    Call<BaseSuccessResponse> manageZaltaRo(@Body ZaltaRoDTO zaltaRo);

}
