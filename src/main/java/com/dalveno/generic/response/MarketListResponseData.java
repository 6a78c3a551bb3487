package com.dalveno.generic.response;

import com.dalveno.generic.dto.MarketDTO;

/**
 * One page of markets.
 */
public class MarketListResponseData extends BaseListResponseData<MarketDTO> {
}
