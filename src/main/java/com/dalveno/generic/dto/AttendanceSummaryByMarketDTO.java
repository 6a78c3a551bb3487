/*
 * Pairs a market with two counts for an attendance summary; it only carries the numbers and
 * computes nothing.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Users of one market and how many of them gave attendance over a date range.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AttendanceSummaryByMarketDTO extends BaseEntityDTO {

	@SerializedName("Market")
	private MarketDTO market;
	@SerializedName("UserCount")
	private Integer userCount;
	/**
	 * Not checked against UserCount here; a share such as 8 of 10 users, 80%, needs UserCount to
	 * be non-null and non-zero first, since unboxing null throws and integer division by zero
	 * throws.
	 */
	@SerializedName("AttendedCount")
	private Integer attendedCount;

	public MarketDTO getMarket() {
		return market;
	}

	public void setMarket(MarketDTO market) {
		this.market = market;
	}

	public Integer getUserCount() {
		return userCount;
	}

	public void setUserCount(Integer userCount) {
		this.userCount = userCount;
	}

	public Integer getAttendedCount() {
		return attendedCount;
	}

	public void setAttendedCount(Integer attendedCount) {
		this.attendedCount = attendedCount;
	}
}
