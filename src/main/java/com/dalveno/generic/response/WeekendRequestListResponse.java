package com.dalveno.generic.response;

/**
 * Answer to weekend/requestList: one page of records.
 */
public class WeekendRequestListResponse extends BaseResponse<WeekendRequestListResponseData> {
}
