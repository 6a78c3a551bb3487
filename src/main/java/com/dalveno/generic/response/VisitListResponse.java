package com.dalveno.generic.response;

/** Answer of visit/list. */
public class VisitListResponse extends BaseResponse<VisitListResponseData> {
}
