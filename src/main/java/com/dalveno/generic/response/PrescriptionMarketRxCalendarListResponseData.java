package com.dalveno.generic.response;

import com.dalveno.generic.dto.MarketRxCalendarDTO;

/**
 * One page of per-market prescription counts.
 */
public class PrescriptionMarketRxCalendarListResponseData extends BaseListResponseData<MarketRxCalendarDTO> {
}
