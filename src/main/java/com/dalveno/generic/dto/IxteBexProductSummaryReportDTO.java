/*
 * One report row pairing a ProductDTO with an Integer count and a Double amount. Both numbers are
 * kept as sent, and the class does not sum or derive them.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Number and amount ordered of one product over a date range.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class IxteBexProductSummaryReportDTO extends BaseEntityDTO {

	@SerializedName("Product")
	private ProductDTO product;
	/**
	 * Integer, so it stays null when the key is absent. Unboxing it to int without a null check
	 * throws NullPointerException.
	 */
	@SerializedName("Count")
	private Integer count;
	@SerializedName("Amount")
	private Double amount;

	public ProductDTO getProduct() {
		return product;
	}

	public void setProduct(ProductDTO product) {
		this.product = product;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}
}
