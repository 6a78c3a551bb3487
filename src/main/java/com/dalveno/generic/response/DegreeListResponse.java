package com.dalveno.generic.response;

/**
 * Answer to academicDegree/list: one page of academic degrees.
 */
public class DegreeListResponse extends BaseResponse<DegreeListResponseData> {
}
