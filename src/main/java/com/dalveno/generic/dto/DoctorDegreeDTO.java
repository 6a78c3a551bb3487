/*
 * Links one academic degree to a doctor as a transfer object, adding only the nested degree to the
 * base entity fields.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * Links a doctor to an academic degree.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class DoctorDegreeDTO extends BaseEntityDTO {
	// Gson key Degree; the value is a whole AcademicDegreeDTO object and is null when not sent.
	@SerializedName("Degree")
	private AcademicDegreeDTO degree;

	public AcademicDegreeDTO getDegree() {
		return degree;
	}

	public void setDegree(AcademicDegreeDTO degree) {
		this.degree = degree;
	}
}
