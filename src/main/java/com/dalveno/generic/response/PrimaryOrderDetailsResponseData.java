/*
 * Holds the one primary order of the details answer, read by Gson from the "PrimaryOrder" key;
 * Jackson skips keys it does not know.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of PrimaryOrderDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrimaryOrderDetailsResponseData {

	/**
	 * Stays null when the key is missing.
	 */
	@SerializedName("PrimaryOrder")
	private PrimaryOrderDTO primaryOrder;

	public PrimaryOrderDTO getPrimaryOrder() {
		return primaryOrder;
	}

	public void setPrimaryOrder(PrimaryOrderDTO primaryOrder) {
		this.primaryOrder = primaryOrder;
	}
}
