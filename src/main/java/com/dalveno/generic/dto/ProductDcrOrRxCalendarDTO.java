/*
 * Pairs one ProductDTO with a count, read under the keys Product and Count, alongside the entity
 * fields inherited from BaseEntityDTO.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Visit or prescription count of one product over a date range.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ProductDcrOrRxCalendarDTO extends BaseEntityDTO {

	@SerializedName("Product")
	private ProductDTO product;

	/**
	 * Boxed Integer, so an absent count stays null instead of 0; unboxing it without a check
	 * throws.
	 */
	@SerializedName("Count")
	private Integer count;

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
}
