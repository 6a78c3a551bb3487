package com.dalveno.generic.response;

/**
 * Answer to distributorReturn/{id}: one record.
 */
public class DistributorReturnDetailsResponse extends BaseResponse<DistributorReturnDetailsResponseData> {
}
