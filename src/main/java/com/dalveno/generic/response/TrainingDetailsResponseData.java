/*
 * Holds the one training of a details answer; Gson reads it from the "Training" key, and Jackson
 * ignores unmapped keys instead of failing.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.TrainingDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of TrainingDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainingDetailsResponseData {

	@SerializedName("Training")
	private TrainingDTO training;

	public TrainingDTO getTraining() {
		return training;
	}

	public void setTraining(TrainingDTO training) {
		this.training = training;
	}
}
