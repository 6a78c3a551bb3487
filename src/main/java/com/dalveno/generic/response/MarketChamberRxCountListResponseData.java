package com.dalveno.generic.response;

import com.dalveno.generic.dto.MarketRxCalendarDTO;

/**
 * One page of per-market chamber prescription counts.
 */
public class MarketChamberRxCountListResponseData extends BaseListResponseData<MarketRxCalendarDTO> {
}
