package com.dalveno.generic.response;

/**
 * Answer to market/{id}: one market.
 */
public class MarketDetailsResponse extends BaseResponse<MarketDetailsResponseData> {
}
