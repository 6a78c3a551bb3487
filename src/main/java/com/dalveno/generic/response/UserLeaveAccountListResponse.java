package com.dalveno.generic.response;

/** Answer of leaveAccount/list. */
public class UserLeaveAccountListResponse extends BaseResponse<UserLeaveAccountListResponseData> {
}
