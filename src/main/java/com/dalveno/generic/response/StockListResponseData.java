package com.dalveno.generic.response;

import com.dalveno.generic.dto.StockDTO;

/**
 * One page of stock, one row per product.
 */
public class StockListResponseData extends BaseListResponseData<StockDTO> {
}
