/*
 * Pairs target and achieved Doubles, for both amount and quantity, under one MarketDTO. No
 * percentage or shortfall is computed here, so callers must derive them and handle null or zero
 * targets themselves.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * A sales target of a market and what was achieved against it, by amount and by quantity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class TargetAchievementBaseDTO extends BaseEntityDTO {

	@SerializedName("Market")
	private MarketDTO market;

	@SerializedName("TargetAmount")
	private Double targetAmount;

	@SerializedName("AchievedAmount")
	private Double achievedAmount;

	@SerializedName("TargetQuantity")
	private Double targetQuantity;

	@SerializedName("AchievedQuantity")
	private Double achievedQuantity;

	/**
	 * There are only getters, so the fields are filled by deserialization, for example by Gson
	 * writing the fields directly, and this class offers no way to change them afterwards.
	 */
	public MarketDTO getMarket() {
		return market;
	}

	public Double getTargetAmount() {
		return targetAmount;
	}

	public Double getAchievedAmount() {
		return achievedAmount;
	}

	public Double getTargetQuantity() {
		return targetQuantity;
	}

	public Double getAchievedQuantity() {
		return achievedQuantity;
	}
}
