package com.dalveno.generic.response;

/** Answer of doctorVisit/productBrandDcrCalendar. */
public class ProductBrandDcrCalendarListResponse extends BaseResponse<ProductBrandDcrCalendarListResponseData> {
}
