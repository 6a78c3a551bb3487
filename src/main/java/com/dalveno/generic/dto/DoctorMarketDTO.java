/*
 * Ties a doctor to one market with the doctor's category there, a top-doctor flag and an average
 * prescription count, on top of the base entity fields. All four are nullable wrappers, and the
 * accessors neither check nor derive anything.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * Assigns a doctor to a market, with the doctor's category there and the average prescription count.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class DoctorMarketDTO extends BaseEntityDTO {
	@SerializedName("Market")
	private MarketDTO market;
	@SerializedName("Category")
	private DoctorCategoryDTO category;
	// Nullable Boolean, so callers must tell null apart from false before unboxing it.
	@SerializedName("TopDoctor")
	private Boolean topDoctor;
	// An Integer cannot hold a fraction, so any average must be a whole number before it is stored
	// here; null means it was not sent.
	@SerializedName("AveragePrescriptionCount")
	private Integer averagePrescriptionCount;

	public MarketDTO getMarket() {
		return market;
	}

	public void setMarket(MarketDTO market) {
		this.market = market;
	}

	public DoctorCategoryDTO getCategory() {
		return category;
	}

	public void setCategory(DoctorCategoryDTO category) {
		this.category = category;
	}

	public Boolean getTopDoctor() {
		return topDoctor;
	}

	public void setTopDoctor(Boolean topDoctor) {
		this.topDoctor = topDoctor;
	}

	public Integer getAveragePrescriptionCount() {
		return averagePrescriptionCount;
	}

	public void setAveragePrescriptionCount(Integer averagePrescriptionCount) {
		this.averagePrescriptionCount = averagePrescriptionCount;
	}
}
