package com.dalveno.generic.response;

/**
 * Answer to speciality/list: one page of specialities.
 */
public class SpecialityListResponse extends BaseResponse<SpecialityListResponseData> {
}
