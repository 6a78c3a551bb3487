/*
 * One row of a per-product order report: the product, the quantity ordered and the amount,
 * extending BaseDTO.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * Orders of one product in a period: quantity and amount
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class OrderSummaryByProductDTO extends BaseDTO {

	@SerializedName("Product")
	private ProductDTO product;
	// A Double, unlike the Integer orderCount of the chemist summary, so fractional quantities add
	// up without rounding.
	@SerializedName("OrderQuantity")
	private Double orderQuantity;
	// Amount for the product; an average per unit would be orderAmount / orderQuantity, for
	// example 250.0 / 5.0 = 50.0, and a zero quantity must be guarded.
	@SerializedName("OrderAmount")
	private Double orderAmount;

	public ProductDTO getProduct() {
		return product;
	}

	public void setProduct(ProductDTO product) {
		this.product = product;
	}

	public Double getOrderQuantity() {
		return orderQuantity;
	}

	public void setOrderQuantity(Double orderQuantity) {
		this.orderQuantity = orderQuantity;
	}

	public Double getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(Double orderAmount) {
		this.orderAmount = orderAmount;
	}
}
