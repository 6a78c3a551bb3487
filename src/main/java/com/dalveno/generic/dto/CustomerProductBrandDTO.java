/*
 * Transfer object that ties a customer to one product brand, adding the nested brand to the
 * inherited base entity fields.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * Data Transfer Object for a product brand of a customer
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class CustomerProductBrandDTO extends BaseEntityDTO {

	// Gson maps this to the key ProductBrand; Jackson does not read this Gson annotation and names
	// the property by its own rules.
	@SerializedName("ProductBrand")
	private ProductBrandDTO productBrand;

	public ProductBrandDTO getProductBrand() {
		return productBrand;
	}

	public void setProductBrand(ProductBrandDTO productBrand) {
		this.productBrand = productBrand;
	}
}
