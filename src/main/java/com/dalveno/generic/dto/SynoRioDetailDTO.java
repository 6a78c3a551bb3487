/*
 * One detail line: a nested ProductDTO and a nullable Double quantity. Fractional amounts are
 * possible, a missing amount stays null rather than 0, and Jackson leaves a null quantity out of
 * its output.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * One product line of a seen Rx and its quantity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class SynoRioDetailDTO extends BaseEntityDTO {

	@SerializedName("Product")
	private ProductDTO product;

	@SerializedName("Quantity")
	private Double quantity;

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
}
