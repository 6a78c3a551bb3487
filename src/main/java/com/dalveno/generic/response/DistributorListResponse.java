package com.dalveno.generic.response;

/**
 * Answer to distributor/listByMarket: one page of distributors.
 */
public class DistributorListResponse extends BaseResponse<DistributorListResponseData> {
}
