/*
 * Wraps one doctor fetched by id. Gson maps it under "Doctor"; Jackson ignores @SerializedName and
 * binds through the public accessors.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DoctorDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of DoctorDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DoctorDetailsResponseData {

	@SerializedName("Doctor")
	private DoctorDTO doctor;

	public DoctorDTO getDoctor() {
		return doctor;
	}

	public void setDoctor(DoctorDTO doctor) {
		this.doctor = doctor;
	}
}
