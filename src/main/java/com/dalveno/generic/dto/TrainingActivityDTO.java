/*
 * Links a comment to the training it belongs to; the training is a nested object, and TrainingDTO
 * in turn holds a list of activities, so each type can appear inside the other in JSON.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * One activity logged against a training: the user's comment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class TrainingActivityDTO extends BaseEntityDTO {

	@SerializedName("Comment")
	private String comment;

	@SerializedName("Training")
	private TrainingDTO training;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public TrainingDTO getTraining() {
		return training;
	}

	public void setTraining(TrainingDTO training) {
		this.training = training;
	}
}
