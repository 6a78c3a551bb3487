package com.dalveno.generic.response;

/**
 * Answer to doctorImageType/list: one page of doctor image types.
 */
public class DoctorImageTypeListResponse extends BaseResponse<DoctorImageTypeListResponseData> {
}
