package com.dalveno.generic.response;

/**
 * Answer to marketProductSalesTarget/list
 */
public class MarketProductSalesTargetListResponse extends BaseResponse<MarketProductSalesTargetListResponseData> {
}
