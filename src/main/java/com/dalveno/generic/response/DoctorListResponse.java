package com.dalveno.generic.response;

/**
 * Answer to doctor/list: one page of doctors.
 */
public class DoctorListResponse extends BaseResponse<DoctorListResponseData> {
}
