/*
 * Holds the one site of the details answer, read by Gson from the "Site" key; Jackson ignores
 * unknown keys.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SiteDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of SiteDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SiteDetailsResponseData {

	/**
	 * Stays null when the key is absent.
	 */
	@SerializedName("Site")
	private SiteDTO site;

	public SiteDTO getSite() {
		return site;
	}

	public void setSite(SiteDTO site) {
		this.site = site;
	}
}
