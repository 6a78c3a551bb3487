package com.dalveno.generic.response;

/**
 * Answer to visitType/list: one page of visit types.
 */
public class VisitTypeListResponse extends BaseResponse<VisitTypeListResponseData> {
}
