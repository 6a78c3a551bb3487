package com.dalveno.generic.response;

import com.dalveno.generic.dto.OrderDTO;

/**
 * Data block of the order/list answer: one page of records.
 */
public class OrderListResponseData extends BaseListResponseData<OrderDTO> {
}
