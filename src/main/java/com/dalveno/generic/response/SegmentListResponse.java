package com.dalveno.generic.response;

/**
 * Answer to segment/list: one page of segments.
 */
public class SegmentListResponse extends BaseResponse<SegmentListResponseData> {
}
