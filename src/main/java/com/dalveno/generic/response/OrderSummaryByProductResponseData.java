package com.dalveno.generic.response;

import com.dalveno.generic.dto.OrderSummaryByProductDTO;

/**
 * Data block of the order/aggregatedOrderByProduct answer: one page of records.
 */
public class OrderSummaryByProductResponseData extends BaseListResponseData<OrderSummaryByProductDTO> {
}
