package com.dalveno.generic.response;

/**
 * Answer to doctorVisitType/list: one page of doctor visit types.
 */
public class DoctorVisitTypeListResponse extends BaseResponse<DoctorVisitTypeListResponseData> {
}
