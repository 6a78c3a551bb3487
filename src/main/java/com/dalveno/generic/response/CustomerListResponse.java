package com.dalveno.generic.response;

/**
 * Answer to customer/list: one page of customers.
 */
public class CustomerListResponse extends BaseResponse<CustomerListResponseData> {
}
