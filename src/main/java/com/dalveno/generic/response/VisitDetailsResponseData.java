/*
 * Holds the one visit of a details answer; Gson reads it from the "Visit" key, and Jackson ignores
 * keys not mapped here.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.VisitDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of VisitDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VisitDetailsResponseData {

	@SerializedName("Visit")
	private VisitDTO visit;

	public VisitDTO getVisit() {
		return visit;
	}

	public void setVisit(VisitDTO visit) {
		this.visit = visit;
	}
}
