package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A survey (or exam): its questions, type and dates.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class SurveyDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;

	@SerializedName("QuestionList")
	private List<SurveyQuestionDTO> questionList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<SurveyQuestionDTO> getQuestionList() {
		return questionList;
	}

	public void setQuestionList(List<SurveyQuestionDTO> questionList) {
		this.questionList = questionList;
	}
}
