package com.dalveno.generic.response;

/**
 * Answer to attendance/list: one page of attendance records.
 */
public class AttendanceListResponse extends BaseResponse<AttendanceListResponseData> {
}
