package com.dalveno.generic.response;

/**
 * Answer to customerDelivery/{id}
 */
public class CustomerDeliveryDetailsResponse extends BaseResponse<CustomerDeliveryDetailsResponseData> {
}
