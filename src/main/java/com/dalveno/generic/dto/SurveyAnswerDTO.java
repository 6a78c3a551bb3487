/*
 * Can carry a free-text answer, a chosen QuestionOptionDTO with its Selected flag, and an image or
 * file string, plus a caption, a sequence and an achieved score. Nothing here requires any one of
 * them, so each may be null.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * A respondent's answer to one survey question.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class SurveyAnswerDTO extends BaseEntityDTO {

	@SerializedName("Answer")
	private String answer;

	@SerializedName("Option")
	private QuestionOptionDTO option;

	/**
	 * Selected is a nullable Boolean, so an answer can say selected, not selected, or nothing at
	 * all.
	 */
	@SerializedName("Selected")
	private Boolean selected;

	@SerializedName("Caption")
	private String caption;

	/**
	 * Sequence is a nullable Integer; this class neither sorts answers by it nor checks it for
	 * duplicates.
	 */
	@SerializedName("Sequence")
	private Integer sequence;

	@SerializedName("ImageOrFile")
	private String imageOrFile;

	/**
	 * AchievedScore is a Double held per answer; this class does not add it into the question or
	 * respondent totals.
	 */
	@SerializedName("AchievedScore")
	private Double achievedScore;

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public QuestionOptionDTO getOption() {
		return option;
	}

	public void setOption(QuestionOptionDTO option) {
		this.option = option;
	}

	public Boolean getSelected() {
		return selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public String getImageOrFile() {
		return imageOrFile;
	}

	public void setImageOrFile(String imageOrFile) {
		this.imageOrFile = imageOrFile;
	}

	public Double getAchievedScore() {
		return achievedScore;
	}

	public void setAchievedScore(Double achievedScore) {
		this.achievedScore = achievedScore;
	}
}
