package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductDTO;

/**
 * One page of products.
 */
public class ProductListResponseData extends BaseListResponseData<ProductDTO> {
}
