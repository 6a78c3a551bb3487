package com.dalveno.generic.response;

/**
 * Answer to market/list: one page of markets.
 */
public class MarketListResponse extends BaseResponse<MarketListResponseData> {
}
