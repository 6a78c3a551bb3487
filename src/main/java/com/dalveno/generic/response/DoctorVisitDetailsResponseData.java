/*
 * Carries one doctor visit fetched by id, with unknown keys skipped. Gson uses the key
 * "DoctorVisit"; Jackson does not read that annotation and binds through the getter and setter.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DoctorVisitDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of DoctorVisitDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DoctorVisitDetailsResponseData {

	@SerializedName("DoctorVisit")
	private DoctorVisitDTO doctorVisit;

	public DoctorVisitDTO getDoctorVisit() {
		return doctorVisit;
	}

	public void setDoctorVisit(DoctorVisitDTO doctorVisit) {
		this.doctorVisit = doctorVisit;
	}
}
