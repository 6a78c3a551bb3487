/*
 * Wraps one InstituteDTO beside the base entity fields, read and written through a plain getter
 * and setter.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * Links a doctor to an institute where the doctor works.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class InstituteDoctorDTO extends BaseEntityDTO {
	// Gson binds the JSON key "Institute" here. If the key is missing, the field stays null.
	@SerializedName("Institute")
	private InstituteDTO institute;

	public InstituteDTO getInstitute() {
		return institute;
	}

	public void setInstitute(InstituteDTO institute) {
		this.institute = institute;
	}
}
