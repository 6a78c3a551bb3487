package com.dalveno.generic.response;

/**
 * Answer to productPriceList/list: one page of product price lists.
 */
public class ProductPriceListListResponse extends BaseResponse<ProductPriceListListResponseData> {
}
