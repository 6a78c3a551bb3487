package com.dalveno.generic.response;

/**
 * Answer to customer/add: the new customer's id.
 */
public class CustomerAddResponse extends BaseResponse<BaseAddResponseData> {
}
