/*
 * Holds a product with its quantity, unit price, discount percent and total amount as separate
 * nullable Doubles.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * One item of a doctor order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class IxteBexDetailDTO extends BaseEntityDTO {

	@SerializedName("Product")
	private ProductDTO product;
	@SerializedName("Quantity")
	private Double quantity;
	/**
	 * None of these amounts is derived from another here. totalAmount is whatever was set or
	 * received, whether or not it agrees with quantity, unitPrice and discountPercent.
	 */
	@SerializedName("UnitPrice")
	private Double unitPrice;
	/**
	 * No range check or calculation uses this value in the class.
	 */
	@SerializedName("DiscountPercent")
	private Double discountPercent;
	@SerializedName("TotalAmount")
	private Double totalAmount;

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

	public Double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(Double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public Double getDiscountPercent() {
		return discountPercent;
	}

	public void setDiscountPercent(Double discountPercent) {
		this.discountPercent = discountPercent;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}
}
