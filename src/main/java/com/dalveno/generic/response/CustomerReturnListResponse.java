package com.dalveno.generic.response;

/**
 * Answer to customerReturn/list: one page of customer returns.
 */
public class CustomerReturnListResponse extends BaseResponse<CustomerReturnListResponseData> {
}
