package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductStockDTO;

/**
 * One page of the current stock of products.
 */
public class CurrentStockOfProductsListResponseData extends BaseListResponseData<ProductStockDTO> {
}
