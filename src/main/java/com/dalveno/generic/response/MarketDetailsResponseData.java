/*
 * Holds the one market of the details answer, read by Gson from the "Market" key; Jackson skips
 * unknown keys.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MarketDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of MarketDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MarketDetailsResponseData {

	@SerializedName("Market")
	private MarketDTO market;

	public MarketDTO getMarket() {
		return market;
	}

	public void setMarket(MarketDTO market) {
		this.market = market;
	}
}
