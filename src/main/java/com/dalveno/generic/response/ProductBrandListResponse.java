package com.dalveno.generic.response;

/**
 * Answer to productBrand/list: one page of product brands.
 */
public class ProductBrandListResponse extends BaseResponse<ProductBrandListResponseData> {
}
