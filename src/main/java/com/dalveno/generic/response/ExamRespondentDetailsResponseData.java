/*
 * Holds the single exam respondent of the details answer under the "ExamRespondent" key, which
 * both Gson and Jackson map, while Jackson ignores unknown keys.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of ExamRespondentDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamRespondentDetailsResponseData {

	@SerializedName("ExamRespondent")
	@JsonProperty("ExamRespondent")
	private SurveyRespondentDTO examRespondent;

	/**
	 * The accessor names say survey, but they read and write the examRespondent field.
	 */
	public SurveyRespondentDTO getSurveyRespondent() {
		return examRespondent;
	}

	public void setSurveyRespondent(SurveyRespondentDTO examRespondent) {
		this.examRespondent = examRespondent;
	}
}
