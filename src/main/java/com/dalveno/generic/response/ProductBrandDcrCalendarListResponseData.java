package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductBrandOrRxDcrCalendarDTO;

/** One page of visit counts per product brand. */
public class ProductBrandDcrCalendarListResponseData extends BaseListResponseData<ProductBrandOrRxDcrCalendarDTO> {
}
