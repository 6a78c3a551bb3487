package com.dalveno.generic.response;

/**
 * Answer to marketProductSalesTarget/listOfQuarter
 */
public class MarketProductSalesTargetListOfQuarterResponse extends BaseResponse<MarketProductSalesTargetListOfQuarterResponseData> {
}
