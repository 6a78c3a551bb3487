/*
 * Holds the one survey respondent of a details answer. Gson fills it from the "SurveyRespondent"
 * key, and Jackson ignores keys this class does not map rather than rejecting the reply.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of SurveyRespondentDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SurveyRespondentDetailsResponseData {

	@SerializedName("SurveyRespondent")
	private SurveyRespondentDTO surveyRespondent;

	public SurveyRespondentDTO getSurveyRespondent() {
		return surveyRespondent;
	}

	public void setSurveyRespondent(SurveyRespondentDTO surveyRespondent) {
		this.surveyRespondent = surveyRespondent;
	}
}
