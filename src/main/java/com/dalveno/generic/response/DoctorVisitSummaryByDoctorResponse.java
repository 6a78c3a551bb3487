package com.dalveno.generic.response;

/** Answer of doctorVisit/summaryByDoctor. */
public class DoctorVisitSummaryByDoctorResponse extends BaseResponse<DoctorVisitSummaryByDoctorResponseData> {
}
