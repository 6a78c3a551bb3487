package com.dalveno.generic.response;

import com.dalveno.generic.dto.MarketProductTargetInQuarterDTO;

/**
 * marketProductSalesTarget/listOfQuarter: one page of records.
 */
public class MarketProductSalesTargetListOfQuarterResponseData extends BaseListResponseData<MarketProductTargetInQuarterDTO> {
}
