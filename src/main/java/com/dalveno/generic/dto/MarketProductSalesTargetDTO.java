package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Sales target of a product in a market for a month (marketProductSalesTarget).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class MarketProductSalesTargetDTO extends TargetAchievementBaseDTO {

	/**
	 * There is no setter; Gson fills this field directly from "Product" by reflection.
	 */
	@SerializedName("Product")
	private ProductDTO product;

	public ProductDTO getProduct() {
		return product;
	}
}
