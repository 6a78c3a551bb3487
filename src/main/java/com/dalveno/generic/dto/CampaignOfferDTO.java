/*
 * Describes one campaign offer through a type string, an optional product and numeric values, with
 * no logic tying them together.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * Data Transfer Object for one offer of a campaign; offerType holds an OfferType name
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class CampaignOfferDTO extends BaseEntityDTO {

	// Held as a string, so any text passes; it is not checked against OfferType here.
	@SerializedName("OfferType")
	private String offerType;
	@SerializedName("Product")
	private ProductDTO product;
	// Quantity and Amount are Doubles: null means not given, and unboxing a null into a double
	// throws NullPointerException.
	@SerializedName("Quantity")
	private Double quantity;
	@SerializedName("Amount")
	private Double amount;
	// A Boolean flag beside Amount; the class itself applies no percentage, and null, true and
	// false are three distinct states.
	@SerializedName("Percentage")
	private Boolean percentage;

	public String getOfferType() {
		return offerType;
	}

	public void setOfferType(String offerType) {
		this.offerType = offerType;
	}

	public ProductDTO getProduct() {
		return product;
	}

	public void setProduct(ProductDTO product) {
		this.product = product;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Boolean getPercentage() {
		return percentage;
	}

	public void setPercentage(Boolean percentage) {
		this.percentage = percentage;
	}
}
