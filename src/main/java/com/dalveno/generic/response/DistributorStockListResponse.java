package com.dalveno.generic.response;

/**
 * Answer to distributorStock/stockList: one page of a distributor's stock.
 */
public class DistributorStockListResponse extends BaseResponse<DistributorStockListResponseData> {
}
