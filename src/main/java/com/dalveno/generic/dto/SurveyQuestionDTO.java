/*
 * Holds one question's text, description, type string and score, plus two lists: the options that
 * can be chosen and the answers given, each element a separate DTO.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One question of a survey or exam, with its options.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class SurveyQuestionDTO extends BaseEntityDTO {
	@SerializedName("Description")
	private String description;


	@SerializedName("Question")
	private String question;

	/**
	 * QuestionType is a free string, and the class ties no type to a required shape, so the option
	 * and answer lists are not checked against it.
	 */
	@SerializedName("QuestionType")
	private String questionType;

	@SerializedName("Score")
	private Double score;

	@SerializedName("OptionList")
	private List<QuestionOptionDTO> optionList;

	/**
	 * AnswerList and OptionList are separate lists. Each SurveyAnswerDTO can point to one
	 * QuestionOptionDTO through its Option field, but nothing here checks that the option is in
	 * OptionList.
	 */
	@SerializedName("AnswerList")
	private List<SurveyAnswerDTO> answerList;

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public List<QuestionOptionDTO> getOptionList() {
		return optionList;
	}

	public void setOptionList(List<QuestionOptionDTO> optionList) {
		this.optionList = optionList;
	}

	public List<SurveyAnswerDTO> getAnswerList() {
		return answerList;
	}

	public void setAnswerList(List<SurveyAnswerDTO> answerList) {
		this.answerList = answerList;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
