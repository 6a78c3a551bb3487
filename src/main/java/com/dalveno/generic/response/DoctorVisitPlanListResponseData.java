package com.dalveno.generic.response;

import com.dalveno.generic.dto.DoctorVisitPlanDTO;

/** One page of doctor visit plans. */
public class DoctorVisitPlanListResponseData extends BaseListResponseData<DoctorVisitPlanDTO> {
}
