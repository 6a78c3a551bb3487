/*
 * Links a brand to one product line by nesting the full ProductLineDTO under "ProductLine" in
 * Gson's JSON.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Product line a product brand belongs to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class BrandProductLineDTO extends BaseEntityDTO {

	/**
	 * Null when unset, and then omitted when Jackson writes the object.
	 */
	@SerializedName("ProductLine")
	private ProductLineDTO productLine;

	public ProductLineDTO getProductLine() {
		return productLine;
	}

	public void setProductLine(ProductLineDTO productLine) {
		this.productLine = productLine;
	}
}
