/*
 * Pairs a product with a quantity and an approval flag for JSON transfer via Gson or Jackson.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * A month's allocation of a product to the user, approved by the user on receipt.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class VeldeTroAllocationDTO extends BaseEntityDTO {

	@SerializedName("Product")
	private ProductDTO product;

	/**
	 * A Double, so fractional amounts pass through unchanged; null means the key was absent.
	 */
	@SerializedName("Quantity")
	private Double quantity;

	/**
	 * Null, true or false; Jackson omits it when null, so an unset flag is never sent as false.
	 */
	@SerializedName("IsApproved")
	private Boolean isApproved;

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

	public Boolean getIsApproved() {
		return isApproved;
	}

	public void setIsApproved(Boolean isApproved) {
		this.isApproved = isApproved;
	}
}
