package com.dalveno.generic.response;

/**
 * Answer to prescription/productRxCalendar: one page of per-product prescription counts.
 */
public class PrescriptionProductRxCalendarListResponse extends BaseResponse<PrescriptionProductRxCalendarListResponseData> {
}
