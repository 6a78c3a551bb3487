package com.dalveno.generic.response;

/**
 * Answer to institute/list: one page of institutes.
 */
public class InstituteListResponse extends BaseResponse<InstituteListResponseData> {
}
