/*
 * Holds one nested SpecialityDTO beside the inherited base entity fields, read and written through
 * a plain getter and setter.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * Links a doctor to a speciality.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class DoctorSpecialityDTO extends BaseEntityDTO {
	// Gson binds the JSON key "Speciality" to this field. If the key is absent, the field stays
	// null.
	@SerializedName("Speciality")
	private SpecialityDTO speciality;

	public SpecialityDTO getSpeciality() {
		return speciality;
	}

	public void setSpeciality(SpecialityDTO speciality) {
		this.speciality = speciality;
	}
}
