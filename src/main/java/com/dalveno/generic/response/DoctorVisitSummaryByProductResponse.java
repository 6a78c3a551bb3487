package com.dalveno.generic.response;

/** Answer of doctorVisit/summaryByProduct. */
public class DoctorVisitSummaryByProductResponse extends BaseResponse<DoctorVisitSummaryByProductResponseData> {
}
