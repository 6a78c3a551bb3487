package com.dalveno.generic.response;

/**
 * Answer to customerType/list: one page of customer types.
 */
public class CustomerTypeListResponse extends BaseResponse<CustomerTypeListResponseData> {
}
