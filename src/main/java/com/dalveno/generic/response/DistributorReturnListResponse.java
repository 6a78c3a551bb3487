package com.dalveno.generic.response;

/**
 * Answer to distributorReturn/list: one page of distributor returns.
 */
public class DistributorReturnListResponse extends BaseResponse<DistributorReturnListResponseData> {
}
