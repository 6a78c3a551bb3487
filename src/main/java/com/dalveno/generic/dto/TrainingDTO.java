package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A training: its title, whether the user has seen it and the activities logged against it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class TrainingDTO extends BaseEntityDTO {

	@SerializedName("Title")
	private String title;

	/**
	 * Boxed: null means the state was not sent, not that the training is unseen.
	 */
	@SerializedName("Seen")
	private Boolean seen;

	/**
	 * Each activity holds a Training, so a full training nested inside an activity can lead back
	 * to this list.
	 */
	@SerializedName("Activities")
	private List<TrainingActivityDTO> activities;

	/**
	 * A reference to the training that carries its id alone.
	 */
	public static TrainingDTO getMinimal(TrainingDTO training) {
		// A null training maps to null, so an unset reference passes straight through.
		if (training == null) {
			return null;
		}
		TrainingDTO minimal = new TrainingDTO();
		// Only the id is copied. Title, seen and activities stay null, so Jackson leaves them out
		// and no activities are nested.
		minimal.setId(training.getId());
		return minimal;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Boolean getSeen() {
		return seen;
	}

	public void setSeen(Boolean seen) {
		this.seen = seen;
	}

	public List<TrainingActivityDTO> getActivities() {
		return activities;
	}

	public void setActivities(List<TrainingActivityDTO> activities) {
		this.activities = activities;
	}
}
