package com.dalveno.generic.response;

/** Answer of doctorOrder/summaryByDoctor. */
public class IxteBexSummaryByDoctorResponse extends BaseResponse<IxteBexSummaryByDoctorResponseData> {
}
