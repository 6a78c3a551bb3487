package com.dalveno.generic.response;

/**
 * Answer to userLeave/list: one page of records.
 */
public class UserLeaveListResponse extends BaseResponse<UserLeaveListResponseData> {
}
