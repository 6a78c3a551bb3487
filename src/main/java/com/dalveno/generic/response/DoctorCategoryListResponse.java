package com.dalveno.generic.response;

/**
 * Answer to doctorCategory/list: one page of doctor categories.
 */
public class DoctorCategoryListResponse extends BaseResponse<DoctorCategoryListResponseData> {
}
