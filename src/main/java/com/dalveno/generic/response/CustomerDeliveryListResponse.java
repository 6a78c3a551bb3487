package com.dalveno.generic.response;

/**
 * Answer to customerDelivery/list
 */
public class CustomerDeliveryListResponse extends BaseResponse<CustomerDeliveryListResponseData> {
}
