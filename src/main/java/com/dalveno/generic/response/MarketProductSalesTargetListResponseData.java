package com.dalveno.generic.response;

import com.dalveno.generic.dto.MarketProductSalesTargetDTO;

/**
 * marketProductSalesTarget/list: one page of records.
 */
public class MarketProductSalesTargetListResponseData extends BaseListResponseData<MarketProductSalesTargetDTO> {
}
