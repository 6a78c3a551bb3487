package com.dalveno.generic.response;

/**
 * Answer to distributor/{id}: one record.
 */
public class DistributorDetailsResponse extends BaseResponse<DistributorDetailsResponseData> {
}
