package com.dalveno.generic.response;

import com.dalveno.generic.dto.MarketSalesTargetDTO;

/**
 * marketSalesTarget/list: one page of records.
 */
public class MarketSalesTargetListResponseData extends BaseListResponseData<MarketSalesTargetDTO> {
}
