/*
 * Holds one nested SubSpecialityDTO beside the inherited base entity fields, exposed through a
 * plain getter and setter with no checks.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * Links a doctor to a sub-speciality.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class DoctorSubSpecialityDTO extends BaseEntityDTO {
	// Bound to the JSON key "SubSpeciality". It is null when the payload omits that key, and then
	// Jackson leaves it out on output because of NON_NULL.
	@SerializedName("SubSpeciality")
	private SubSpecialityDTO subSpeciality;

	public SubSpecialityDTO getSubSpeciality() {
		return subSpeciality;
	}

	public void setSubSpeciality(SubSpecialityDTO subSpeciality) {
		this.subSpeciality = subSpeciality;
	}
}
