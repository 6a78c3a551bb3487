/*
 * Holds the one seen-Rx record of a details answer; Gson reads it from the "SynoRio" key, and
 * Jackson skips unknown keys without failing.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SynoRioDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of SynoRioDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SynoRioDetailsResponseData {

	@SerializedName("SynoRio")
	private SynoRioDTO synoRio;

	public SynoRioDTO getSynoRio() {
		return synoRio;
	}

	public void setSynoRio(SynoRioDTO synoRio) {
		this.synoRio = synoRio;
	}
}
