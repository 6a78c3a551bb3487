package com.dalveno.generic.response;

/**
 * Answer to prescription/marketChamberRxCount: one page of per-market chamber prescription counts.
 */
public class MarketChamberRxCountListResponse extends BaseResponse<MarketChamberRxCountListResponseData> {
}
