package com.dalveno.generic.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of UserHasAnyExamResponse: whether the user has an exam to take.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserHasAnyExamResponseData {

	/**
	 * Boxed, so a missing key gives null rather than false, and unboxing null throws.
	 */
	@SerializedName("UserHasAnyExam")
	private Boolean userHasAnyExam;

	/**
	 * Returns null, not false, when the answer had no such key.
	 */
	public Boolean isUserHasAnyExam() {
		return userHasAnyExam;
	}

	public void setUserHasAnyExam(Boolean userHasAnyExam) {
		this.userHasAnyExam = userHasAnyExam;
	}
}
