package com.dalveno.generic.response;

/**
 * Answer to distributorStock/returnStockList: one page of a distributor's return stock.
 */
public class DistributorReturnStockListResponse extends BaseResponse<DistributorReturnStockListResponseData> {
}
