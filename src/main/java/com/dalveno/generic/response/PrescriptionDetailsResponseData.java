/*
 * Holds the one prescription of the details answer; Gson reads it from the "Prescription" key, and
 * Jackson ignores any key it cannot map.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.PrescriptionDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of PrescriptionDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrescriptionDetailsResponseData {

	/**
	 * Left null when the answer lacks this key.
	 */
	@SerializedName("Prescription")
	private PrescriptionDTO prescription;

	public PrescriptionDTO getPrescription() {
		return prescription;
	}

	public void setPrescription(PrescriptionDTO prescription) {
		this.prescription = prescription;
	}
}
