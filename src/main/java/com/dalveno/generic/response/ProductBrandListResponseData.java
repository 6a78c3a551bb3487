package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductBrandDTO;

/**
 * One page of product brands.
 */
public class ProductBrandListResponseData extends BaseListResponseData<ProductBrandDTO> {
}
