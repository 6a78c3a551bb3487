package com.dalveno.generic.response;

/** Answer of attendance/summaryByMarket. */
public class AttendanceSummaryByMarketResponse extends BaseResponse<AttendanceSummaryByMarketResponseData> {
}
