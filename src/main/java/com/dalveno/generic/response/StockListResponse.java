package com.dalveno.generic.response;

/**
 * Answer to stock/stockOfATorbeVia and stock/totalStockOfAllSalesCenters: one page of stock.
 */
public class StockListResponse extends BaseResponse<StockListResponseData> {
}
