package com.dalveno.generic.response;

/**
 * Answer to order/aggregatedOrderByChemist
 */
public class OrderSummaryByChemistResponse extends BaseResponse<OrderSummaryByChemistResponseData> {
}
