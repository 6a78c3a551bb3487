package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserLeaveDTO;

/**
 * One page of UserLeaveDTO.
 */
public class UserLeaveListResponseData extends BaseListResponseData<UserLeaveDTO> {
}
