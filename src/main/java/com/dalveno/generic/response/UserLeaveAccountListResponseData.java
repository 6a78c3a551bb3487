package com.dalveno.generic.response;

import com.dalveno.generic.dto.LeaveAccountDTO;

/** One page of leave accounts. */
public class UserLeaveAccountListResponseData extends BaseListResponseData<LeaveAccountDTO> {
}
