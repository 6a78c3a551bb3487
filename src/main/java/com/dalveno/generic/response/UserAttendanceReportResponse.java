package com.dalveno.generic.response;

/** Answer of userAttendance/report. */
public class UserAttendanceReportResponse extends BaseResponse<UserAttendanceReportResponseData> {
}
