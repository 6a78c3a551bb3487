/*
 * Records one campaign offer used on an order: the CampaignDTO and CampaignOfferDTO, how many
 * times it applied, the resulting quantity and the discount, all nullable fields on top of the
 * base entity.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * Data Transfer Object for a campaign offer applied to an order: the campaign, its offer, how many times it applies and the discount it gives
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class OrderOfferDTO extends BaseEntityDTO {

	@SerializedName("Campaign")
	private CampaignDTO campaign;
	@SerializedName("Offer")
	private CampaignOfferDTO offer;
	// A Double, so a count such as 1.5 is representable; the class does not multiply it into
	// quantity or discount.
	@SerializedName("OfferCount")
	private Double offerCount;
	// Set on its own and not derived from offerCount here, so an offerCount of 2 leaves this at
	// whatever was sent.
	@SerializedName("Quantity")
	private Double quantity;
	// Amount carried as given, null when absent.
	@SerializedName("Discount")
	private Double discount;

	public CampaignDTO getCampaign() {
		return campaign;
	}

	public void setCampaign(CampaignDTO campaign) {
		this.campaign = campaign;
	}

	public CampaignOfferDTO getOffer() {
		return offer;
	}

	public void setOffer(CampaignOfferDTO offer) {
		this.offer = offer;
	}

	public Double getOfferCount() {
		return offerCount;
	}

	public void setOfferCount(Double offerCount) {
		this.offerCount = offerCount;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public Double getDiscount() {
		return discount;
	}

	public void setDiscount(Double discount) {
		this.discount = discount;
	}
}
