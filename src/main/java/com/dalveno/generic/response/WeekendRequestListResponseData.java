package com.dalveno.generic.response;

import com.dalveno.generic.dto.WeekendRequestDTO;

/**
 * One page of WeekendRequestDTO.
 */
public class WeekendRequestListResponseData extends BaseListResponseData<WeekendRequestDTO> {
}
