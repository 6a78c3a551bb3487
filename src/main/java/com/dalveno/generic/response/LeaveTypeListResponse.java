package com.dalveno.generic.response;

/**
 * Answer to leaveType/list: one page of records.
 */
public class LeaveTypeListResponse extends BaseResponse<LeaveTypeListResponseData> {
}
