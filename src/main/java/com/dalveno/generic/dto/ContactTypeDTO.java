/*
 * Names a contact type and carries two separate required flags, one for doctors and one for
 * chemists.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Kind of contact detail (phone, e-mail...) and where it is required.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ContactTypeDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;

	/**
	 * Boolean, not boolean: a missing flag stays null, so a check like if (getRequiredForDoctor())
	 * throws NullPointerException, while Boolean.TRUE.equals(...) treats null as not required.
	 */
	@SerializedName("RequiredForDoctor")
	private Boolean requiredForDoctor;

	/**
	 * Independent of the doctor flag; a type may be required for both, for one or for neither.
	 */
	@SerializedName("RequiredForChemist")
	private Boolean requiredForChemist;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean getRequiredForDoctor() {
		return requiredForDoctor;
	}

	public void setRequiredForDoctor(Boolean requiredForDoctor) {
		this.requiredForDoctor = requiredForDoctor;
	}

	public Boolean getRequiredForChemist() {
		return requiredForChemist;
	}

	public void setRequiredForChemist(Boolean requiredForChemist) {
		this.requiredForChemist = requiredForChemist;
	}
}
