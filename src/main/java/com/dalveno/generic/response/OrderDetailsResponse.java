package com.dalveno.generic.response;

/**
 * Answer to order/{id} and order/preview
 */
public class OrderDetailsResponse extends BaseResponse<OrderDetailsResponseData> {
}
