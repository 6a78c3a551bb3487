package com.dalveno.generic.response;

/**
 * Answer to prescription/marketRxReportByRxFrom: one page of per-market prescription counts by source.
 */
public class MarketRxReportByRxFromListResponse extends BaseResponse<MarketRxReportByRxFromListResponseData> {
}
