package com.dalveno.generic.response;

/**
 * Answer to order/list
 */
public class OrderListResponse extends BaseResponse<OrderListResponseData> {
}
