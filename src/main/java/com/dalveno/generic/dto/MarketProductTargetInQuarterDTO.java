package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Sales target of a product in a market over a quarter (marketProductSalesTarget/listOfQuarter).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class MarketProductTargetInQuarterDTO extends TargetAchievementBaseDTO {

	/**
	 * Only a getter exists; Gson sets this field from "Product" by reflection, not through a
	 * setter.
	 */
	@SerializedName("Product")
	private ProductDTO product;

	public ProductDTO getProduct() {
		return product;
	}
}
