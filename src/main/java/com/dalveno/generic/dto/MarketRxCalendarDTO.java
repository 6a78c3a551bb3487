/*
 * Holds three prescription-related totals for a single market, each a nullable Integer that Gson
 * fills from the capitalised key and Jackson omits when null.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Prescription counts of one market over a date range: prescriptions, prescribers and chamber prescriptions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class MarketRxCalendarDTO extends BaseEntityDTO {

	@SerializedName("Market")
	private MarketDTO market;

	/**
	 * Total prescriptions for the market; null, not 0, when absent.
	 */
	@SerializedName("TotalRxCount")
	private Integer totalRxCount;

	/**
	 * Counts prescribers rather than prescriptions; a separate figure, not derived from
	 * totalRxCount.
	 */
	@SerializedName("TotalPrescriberCount")
	private Integer totalPrescriberCount;

	/**
	 * Stored independently of the other two totals; no method here checks or derives one from
	 * another, so a caller must not assume one includes the other.
	 */
	@SerializedName("TotalChamberRxCount")
	private Integer totalChamberRxCount;

	public MarketDTO getMarket() {
		return market;
	}

	public void setMarket(MarketDTO market) {
		this.market = market;
	}

	public Integer getTotalRxCount() {
		return totalRxCount;
	}

	public void setTotalRxCount(Integer totalRxCount) {
		this.totalRxCount = totalRxCount;
	}

	public Integer getTotalPrescriberCount() {
		return totalPrescriberCount;
	}

	public void setTotalPrescriberCount(Integer totalPrescriberCount) {
		this.totalPrescriberCount = totalPrescriberCount;
	}

	public Integer getTotalChamberRxCount() {
		return totalChamberRxCount;
	}

	public void setTotalChamberRxCount(Integer totalChamberRxCount) {
		this.totalChamberRxCount = totalChamberRxCount;
	}
}
