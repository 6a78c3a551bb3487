/*
 * Holds the text of one survey option under the key Option, with id and status fields from
 * BaseEntityDTO; the text is stored as given.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * One option of a survey question.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class QuestionOptionDTO extends BaseEntityDTO {

	@SerializedName("Option")
	private String option;

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}
}
