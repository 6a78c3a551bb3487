/*
 * Holds the one LanteRix record of the details answer, read by Gson from the "LanteRix" key;
 * Jackson ignores other keys.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.LanteRixDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of LanteRixDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LanteRixDetailsResponseData {

	/**
	 * Stays null if the key is absent.
	 */
	@SerializedName("LanteRix")
	private LanteRixDTO lanteRix;

	public LanteRixDTO getLanteRix() {
		return lanteRix;
	}

	public void setLanteRix(LanteRixDTO lanteRix) {
		this.lanteRix = lanteRix;
	}
}
