package com.dalveno.generic.response;

/**
 * Answer to distributorDelivery/{id}
 */
public class DistributorDeliveryDetailsResponse extends BaseResponse<DistributorDeliveryDetailsResponseData> {
}
