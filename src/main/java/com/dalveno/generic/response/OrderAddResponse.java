package com.dalveno.generic.response;

/**
 * Answer to order/add and order/edit
 */
public class OrderAddResponse extends BaseResponse<OrderAddResponseData> {
}
