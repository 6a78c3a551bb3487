/*
 * Wraps one ProductBrandDTO under the key "Brand" with the inherited base entity fields. A null
 * brand is left out when Jackson writes the object.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * A brand the doctor promised to prescribe on a visit.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DoctorVisitPromisedBrandDTO extends BaseEntityDTO {

	@SerializedName("Brand")
	private ProductBrandDTO brand;

	public ProductBrandDTO getBrand() {
		return brand;
	}

	public void setBrand(ProductBrandDTO brand) {
		this.brand = brand;
	}
}
