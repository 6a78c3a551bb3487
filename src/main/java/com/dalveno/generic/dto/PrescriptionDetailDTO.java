/*
 * Holds one prescription line that points to an own product, a competitor product, or both, read
 * under the keys Product and CompetitorProduct.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * One line of a prescription: an own product or a competitor product.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PrescriptionDetailDTO extends BaseEntityDTO {

	/**
	 * No check here keeps exactly one of the two product fields set, so a reader has to test each
	 * one for null.
	 */
	@SerializedName("Product")
	private ProductDTO product;

	@SerializedName("CompetitorProduct")
	private CompetitorProductDTO competitorProduct;

	public ProductDTO getProduct() {
		return product;
	}

	public void setProduct(ProductDTO product) {
		this.product = product;
	}

	public CompetitorProductDTO getCompetitorProduct() {
		return competitorProduct;
	}

	public void setCompetitorProduct(CompetitorProductDTO competitorProduct) {
		this.competitorProduct = competitorProduct;
	}
}
