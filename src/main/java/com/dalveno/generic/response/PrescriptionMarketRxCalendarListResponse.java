package com.dalveno.generic.response;

/**
 * Answer to prescription/marketRxCalendar: one page of per-market prescription counts.
 */
public class PrescriptionMarketRxCalendarListResponse extends BaseResponse<PrescriptionMarketRxCalendarListResponseData> {
}
