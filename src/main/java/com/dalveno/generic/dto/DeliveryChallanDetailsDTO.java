/*
 * One challan line, a product and its quantity on top of the base entity fields;
 * CustomerDeliveryChallanDetailsDTO and DistributorDeliveryChallanDetailsDTO subclass it without
 * adding members.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * One product line of a delivery challan.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class DeliveryChallanDetailsDTO extends BaseEntityDTO {

	@SerializedName("Product")
	private ProductDTO product;

	// Double, so a fractional quantity is allowed, and an absent key gives null rather than zero.
	@SerializedName("Quantity")
	private Double quantity;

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
}
