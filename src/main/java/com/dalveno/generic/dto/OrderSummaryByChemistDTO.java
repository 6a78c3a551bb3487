/*
 * One row of a per-chemist order report: the chemist, how many orders it placed, and their
 * combined amount. It extends BaseDTO rather than BaseEntityDTO.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * Orders of one chemist in a period: their count and amount
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class OrderSummaryByChemistDTO extends BaseDTO {

	@SerializedName("Chemist")
	private ChemistDTO chemist;
	// Boxed Integer, null when absent, so unbox only after a null check.
	@SerializedName("OrderCount")
	private Integer orderCount;
	// Kept separate from orderCount; an average per order would be orderAmount / orderCount, for
	// example 300.0 / 4 = 75.0, and an orderCount of 0 must be guarded.
	@SerializedName("OrderAmount")
	private Double orderAmount;

	public ChemistDTO getChemist() {
		return chemist;
	}

	public void setChemist(ChemistDTO chemist) {
		this.chemist = chemist;
	}

	public Integer getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(Integer orderCount) {
		this.orderCount = orderCount;
	}

	public Double getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(Double orderAmount) {
		this.orderAmount = orderAmount;
	}
}
