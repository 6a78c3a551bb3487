/*
 * Pairs one ProductBrandDTO with a count, read under the keys ProductBrand and Count, on top of
 * the BaseEntityDTO fields.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Visit or prescription count of one product brand over a date range.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductBrandOrRxDcrCalendarDTO extends BaseEntityDTO {

	@SerializedName("ProductBrand")
	private ProductBrandDTO productBrand;
	/**
	 * Boxed Integer, so a missing count stays null rather than 0, and a sum over these records
	 * must skip or default nulls.
	 */
	@SerializedName("Count")
	private Integer count;

	public ProductBrandDTO getProductBrand() {
		return productBrand;
	}

	public void setProductBrand(ProductBrandDTO productBrand) {
		this.productBrand = productBrand;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
