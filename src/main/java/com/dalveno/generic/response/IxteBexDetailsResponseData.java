/*
 * Holds the one IxteBex record of the details answer, which Gson reads from the "DoctorOrder" key;
 * Jackson skips unknown keys.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.IxteBexDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of IxteBexDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IxteBexDetailsResponseData {

	/**
	 * Stays null when the answer carries no such key.
	 */
	@SerializedName("DoctorOrder")
	private IxteBexDTO ixteBex;

	public IxteBexDTO getIxteBex() {
		return ixteBex;
	}

	public void setIxteBex(IxteBexDTO ixteBex) {
		this.ixteBex = ixteBex;
	}
}
