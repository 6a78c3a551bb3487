package com.dalveno.generic.response;

import com.dalveno.generic.dto.MarketRxByRxFromDTO;

/**
 * One page of per-market prescription counts by source.
 */
public class MarketRxReportByRxFromListResponseData extends BaseListResponseData<MarketRxByRxFromDTO> {
}
