package com.dalveno.generic.response;

/** Answer of doctorVisitPlan/list. */
public class DoctorVisitPlanListResponse extends BaseResponse<DoctorVisitPlanListResponseData> {
}
