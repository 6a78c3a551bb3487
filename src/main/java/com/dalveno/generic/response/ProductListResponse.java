package com.dalveno.generic.response;

/**
 * Answer to product/list: one page of products.
 */
public class ProductListResponse extends BaseResponse<ProductListResponseData> {
}
