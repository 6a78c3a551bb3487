/*
 * Links one product brand to a doctor with a priority number, on top of the base entity fields. It
 * has no JsonIgnoreProperties, so how Jackson treats unknown properties is left to the mapper's
 * configuration.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * Links a doctor to a product brand; priority starts at 1 in the order the brands were chosen.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class DoctorBrandDTO extends BaseEntityDTO {
	@SerializedName("ProductBrand")
	private ProductBrandDTO productBrand;
	// An Integer, so it may be null; it holds the priority as sent, and nothing here keeps values
	// unique or in sequence.
	@SerializedName("Priority")
	private Integer priority;

	public ProductBrandDTO getProductBrand() {
		return productBrand;
	}

	public void setProductBrand(ProductBrandDTO productBrand) {
		this.productBrand = productBrand;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}
}
