package com.dalveno.generic.response;

/**
 * Answer to marketSalesTarget/list
 */
public class MarketSalesTargetListResponse extends BaseResponse<MarketSalesTargetListResponseData> {
}
