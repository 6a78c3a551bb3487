package com.dalveno.generic.response;

import com.dalveno.generic.dto.OrderSummaryByChemistDTO;

/**
 * Data block of the order/aggregatedOrderByChemist answer: one page of records.
 */
public class OrderSummaryByChemistResponseData extends BaseListResponseData<OrderSummaryByChemistDTO> {
}
