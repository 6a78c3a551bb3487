/*
 * Wraps one chemist fetched by id. The field's key "Chemist" applies only when Gson maps the
 * class; Jackson ignores @SerializedName and binds through the getter and setter.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ChemistDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of ChemistDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChemistDetailsResponseData {

	@SerializedName("Chemist")
	private ChemistDTO chemist;

	public ChemistDTO getChemist() {
		return chemist;
	}

	public void setChemist(ChemistDTO chemist) {
		this.chemist = chemist;
	}
}
