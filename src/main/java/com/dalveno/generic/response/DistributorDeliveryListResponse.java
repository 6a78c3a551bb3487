package com.dalveno.generic.response;

/**
 * Answer to distributorDelivery/list
 */
public class DistributorDeliveryListResponse extends BaseResponse<DistributorDeliveryListResponseData> {
}
