/*
 * Describes one kind of doctor image by its name, with a flag for whether it is required.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Kind of image kept for a doctor.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class DoctorImageTypeDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;

	/**
	 * Nullable Boolean: null is neither true nor false, so unboxing needs a null check first.
	 */
	@SerializedName("Required")
	private Boolean required;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean getRequired() {
		return required;
	}

	public void setRequired(Boolean required) {
		this.required = required;
	}
}
