/*
 * Wraps one ProductBrandDTO under the key "Brand". It is the element type of the brand list in
 * DoctorVisitPlanDTO.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Brand planned for a doctor visit.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class DoctorVisitPlanBrandDTO extends BaseEntityDTO {

	@SerializedName("Brand")
	private ProductBrandDTO brand;

	public ProductBrandDTO getBrand() {
		return brand;
	}

	public void setBrand(ProductBrandDTO brand) {
		this.brand = brand;
	}
}
