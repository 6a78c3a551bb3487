package com.dalveno.generic.response;

/**
 * Answer to customer/{id}: one customer.
 */
public class CustomerDetailsResponse extends BaseResponse<CustomerDetailsResponseData> {
}
