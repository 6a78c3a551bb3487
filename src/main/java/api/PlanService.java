package api;

import com.dalveno.generic.dto.ApprovePlanDTO;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.DoctorVisitPlanListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints of doctor visit plans.
 */
public interface PlanService {
    /**
     * Get list of doctor visit plans
     * @param criteria search criteria
     * @return {@link DoctorVisitPlanListResponse}
     */
    @POST("doctorVisitPlan/list")
    Call<DoctorVisitPlanListResponse> getDoctorVisitPlanList(@Body SearchCriteriaDTO criteria);

    /**
     * Save a doctor visit plan
     * @param plan the plan
     * @return {@link BaseSuccessResponse}
     */
    @POST("doctorVisitPlan/save")
    Call<BaseSuccessResponse> saveDoctorVisitPlan(@Body DoctorVisitPlanDTO plan);

    /**
     * Approves or unapproves visit plans.
     *
     * @param plan the approval
     * @return {@link BaseApproveResponse}
     */
    @POST("doctorVisitPlan/approve")
    Call<BaseApproveResponse> approvePlan(@Body ApprovePlanDTO plan);
}
