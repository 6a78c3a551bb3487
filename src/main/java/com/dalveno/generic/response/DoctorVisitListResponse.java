package com.dalveno.generic.response;

/** Answer of doctorVisit/list. */
public class DoctorVisitListResponse extends BaseResponse<DoctorVisitListResponseData> {
}
