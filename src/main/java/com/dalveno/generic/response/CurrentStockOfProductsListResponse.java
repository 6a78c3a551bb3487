package com.dalveno.generic.response;

/**
 * Answer to distributorStock/currentStockOfProducts: one page of the current stock of products.
 */
public class CurrentStockOfProductsListResponse extends BaseResponse<CurrentStockOfProductsListResponseData> {
}
