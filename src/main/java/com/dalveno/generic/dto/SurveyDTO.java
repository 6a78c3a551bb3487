/*
 * Describes a survey by name and description, with its list of SurveyQuestionDTO items kept in
 * list order, a Double score, and the end of the exam's validity kept as a string.
 */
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
	@SerializedName("Description")
	private String description;

	/**
	 * Score is stored as given; it is not computed here from the questions' own scores.
	 */
	@SerializedName("Score")
	private Double score;

	/**
	 * ExamValidTo is a raw string, and no date format is parsed or checked here, so producers and
	 * readers must agree on the format.
	 */
	@SerializedName("ExamValidTo")
	private String examValidTo;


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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public String getExamValidTo() {
		return examValidTo;
	}

	public void setExamValidTo(String examValidTo) {
		this.examValidTo = examValidTo;
	}
}
