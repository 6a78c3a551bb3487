package com.dalveno.generic.response;

/**
 * Answer to tourType/list: one page of tour types.
 */
public class TourTypeListResponse extends BaseResponse<TourTypeListResponseData> {
}
