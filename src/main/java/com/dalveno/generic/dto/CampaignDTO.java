/*
 * Extends ProductCampaignDTO with a campaign's condition, amount, validity window and offers, all
 * as plain JSON-mapped fields. It holds no logic: the condition and the dates are strings, so
 * parsing and checking them happens wherever the object is used. OfferList holds the campaign's
 * own offers and is kept separate from OrderOfferList.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data Transfer Object for a sales campaign: a condition (conditionType holds a CampaignConditionType name) valid between two dates, and its offers
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class CampaignDTO extends ProductCampaignDTO {

	// A plain string, so a name that matches no CampaignConditionType is not rejected here.
	@SerializedName("ConditionType")
	private String conditionType;
	@SerializedName("Amount")
	private Double amount;
	// Both bounds are strings; comparing them as text only orders them correctly when they share
	// one fixed-width format.
	@SerializedName("ValidFrom")
	private String validFrom;
	@SerializedName("ValidTo")
	private String validTo;
	// Null and empty differ on write: a null list is omitted, and an empty list is written as [].
	@SerializedName("OfferList")
	private List<CampaignOfferDTO> offerList;
	/** Offers this campaign gives to a previewed order */
	@SerializedName("OrderOfferList")
	private List<OrderOfferDTO> orderOfferList;

	public String getConditionType() {
		return conditionType;
	}

	public void setConditionType(String conditionType) {
		this.conditionType = conditionType;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(String validFrom) {
		this.validFrom = validFrom;
	}

	public String getValidTo() {
		return validTo;
	}

	public void setValidTo(String validTo) {
		this.validTo = validTo;
	}

	public List<CampaignOfferDTO> getOfferList() {
		return offerList;
	}

	public void setOfferList(List<CampaignOfferDTO> offerList) {
		this.offerList = offerList;
	}

	public List<OrderOfferDTO> getOrderOfferList() {
		return orderOfferList;
	}

	public void setOrderOfferList(List<OrderOfferDTO> orderOfferList) {
		this.orderOfferList = orderOfferList;
	}
}
