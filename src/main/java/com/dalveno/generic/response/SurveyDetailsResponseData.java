/*
 * Holds the one survey of a details answer; Gson reads it from the "Survey" key, and Jackson skips
 * unmapped keys instead of failing.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SurveyDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of SurveyDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SurveyDetailsResponseData {

	@SerializedName("Survey")
	private SurveyDTO survey;

	public SurveyDTO getSurvey() {
		return survey;
	}

	public void setSurvey(SurveyDTO survey) {
		this.survey = survey;
	}
}
