package com.dalveno.generic.response;

/**
 * Answer to order/aggregatedOrderByProduct
 */
public class OrderSummaryByProductResponse extends BaseResponse<OrderSummaryByProductResponseData> {
}
