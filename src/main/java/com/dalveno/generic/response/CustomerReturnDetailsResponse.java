package com.dalveno.generic.response;

/**
 * Answer to customerReturn/{id}: one record.
 */
public class CustomerReturnDetailsResponse extends BaseResponse<CustomerReturnDetailsResponseData> {
}
