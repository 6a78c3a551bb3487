/*
 * Holds the single exam of the exam details answer, read from the "Exam" key by both Gson and
 * Jackson, while Jackson skips other keys.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SurveyDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of ExamDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamDetailsResponseData {

	/**
	 * Stays null when the answer has no "Exam" key.
	 */
	@SerializedName("Exam")
	@JsonProperty("Exam")
	private SurveyDTO exam;

	public SurveyDTO getExamDetails() {
		return exam;
	}

	public void setExamDetails(SurveyDTO exam) {
		this.exam = exam;
	}
}
