package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductPriceListDTO;

/**
 * One page of product price lists.
 */
public class ProductPriceListListResponseData extends BaseListResponseData<ProductPriceListDTO> {
}
