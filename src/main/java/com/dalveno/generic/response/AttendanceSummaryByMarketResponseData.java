package com.dalveno.generic.response;

import com.dalveno.generic.dto.AttendanceSummaryByMarketDTO;

/** One page of attendance counts per market. */
public class AttendanceSummaryByMarketResponseData extends BaseListResponseData<AttendanceSummaryByMarketDTO> {
}
