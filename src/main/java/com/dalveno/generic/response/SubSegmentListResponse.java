package com.dalveno.generic.response;

/**
 * Answer to subSegment/list: one page of sub-segments.
 */
public class SubSegmentListResponse extends BaseResponse<SubSegmentListResponseData> {
}
