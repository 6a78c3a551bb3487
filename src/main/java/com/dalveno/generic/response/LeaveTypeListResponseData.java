package com.dalveno.generic.response;

import com.dalveno.generic.dto.LeaveTypeDTO;

/**
 * One page of LeaveTypeDTO.
 */
public class LeaveTypeListResponseData extends BaseListResponseData<LeaveTypeDTO> {
}
