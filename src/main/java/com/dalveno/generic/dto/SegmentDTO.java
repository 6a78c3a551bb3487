/*
 * Carries a named segment with three independent Boolean flags for doctor, chemist and product
 * use. Gson maps each field to its capitalised JSON key, while Jackson skips unknown input
 * properties and drops nulls on output.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Segment, and whether doctors, chemists or products use it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class SegmentDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;

	/**
	 * Each flag is a wrapper Boolean, so it has three states, and a null flag is left out of
	 * Jackson output rather than written as false.
	 */
	@SerializedName("ForDoctor")
	private Boolean forDoctor;

	@SerializedName("ForChemist")
	private Boolean forChemist;

	@SerializedName("ForProduct")
	private Boolean forProduct;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean getForDoctor() {
		return forDoctor;
	}

	public void setForDoctor(Boolean forDoctor) {
		this.forDoctor = forDoctor;
	}

	public Boolean getForChemist() {
		return forChemist;
	}

	public void setForChemist(Boolean forChemist) {
		this.forChemist = forChemist;
	}

	public Boolean getForProduct() {
		return forProduct;
	}

	public void setForProduct(Boolean forProduct) {
		this.forProduct = forProduct;
	}
}
