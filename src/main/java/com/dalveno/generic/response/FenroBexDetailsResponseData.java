/*
 * Holds the one FenroBex record of the details answer; Gson reads it from the "FenroBex" key, and
 * Jackson skips keys it does not know.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.FenroBexDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of FenroBexDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FenroBexDetailsResponseData {

	@SerializedName("FenroBex")
	private FenroBexDTO fenroBex;

	public FenroBexDTO getFenroBex() {
		return fenroBex;
	}

	public void setFenroBex(FenroBexDTO fenroBex) {
		this.fenroBex = fenroBex;
	}
}
