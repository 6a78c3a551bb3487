/*
 * Pairs a market with a per-source breakdown of prescription counts and an overall total, as one
 * row keyed by market.
 */
package com.dalveno.generic.dto;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Prescription counts of one market, split by where the prescriptions came from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class MarketRxByRxFromDTO extends BaseEntityDTO {

	@SerializedName("Market")
	private MarketDTO market;

	/**
	 * One RxFromCountDTO per source; null when the sender omits the key, and then left out again
	 * when Jackson writes.
	 */
	@SerializedName("RxFromList")
	private List<RxFromCountDTO> rxFromList;

	/**
	 * Received as its own value rather than summed from rxFromList here, so it is not recomputed
	 * when the list is replaced through the setter.
	 */
	@SerializedName("TotalRxCount")
	private Integer totalRxCount;

	public MarketDTO getMarket() {
		return market;
	}

	public void setMarket(MarketDTO market) {
		this.market = market;
	}

	public List<RxFromCountDTO> getRxFromList() {
		return rxFromList;
	}

	public void setRxFromList(List<RxFromCountDTO> rxFromList) {
		this.rxFromList = rxFromList;
	}

	public Integer getTotalRxCount() {
		return totalRxCount;
	}

	public void setTotalRxCount(Integer totalRxCount) {
		this.totalRxCount = totalRxCount;
	}
}
