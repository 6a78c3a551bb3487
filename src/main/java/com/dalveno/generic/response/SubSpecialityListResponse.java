package com.dalveno.generic.response;

/**
 * Answer to subSpeciality/list: one page of sub-specialities.
 */
public class SubSpecialityListResponse extends BaseResponse<SubSpecialityListResponseData> {
}
