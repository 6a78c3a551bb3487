/*
 * Stores a name and a parent reference under the Speciality key.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Sub-speciality of a speciality.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class SubSpecialityDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;

	/**
	 * This field is declared as BaseEntityDTO rather than SpecialityDTO, so when it is read, the
	 * nested object is built as a BaseEntityDTO and members declared only in SpecialityDTO are not
	 * filled.
	 */
	@SerializedName("Speciality")
	private BaseEntityDTO speciality;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BaseEntityDTO getSpeciality() {
		return speciality;
	}

	public void setSpeciality(BaseEntityDTO speciality) {
		this.speciality = speciality;
	}
}
