package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserAttendanceDTO;

/**
 * One page of attendance records.
 */
public class AttendanceListResponseData extends BaseListResponseData<UserAttendanceDTO> {
}
