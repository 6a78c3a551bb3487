package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Approval of a user's plan (tour plan or doctor visit plan) for a date: approved or not.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ApprovePlanDTO extends BaseDTO {

	/**
	 * This class extends BaseDTO, not BaseEntityDTO, so there is no Id; user and date together
	 * name the plan.
	 */
	@SerializedName("User")
	private UserDTO user;

	/**
	 * The date travels as a plain string, and nothing here parses or checks it.
	 */
	@SerializedName("Date")
	private String date;

	@SerializedName("Approved")
	private Boolean approved;

	public UserDTO getUser() {
		return user;
	}

	public void setUser(UserDTO user) {
		this.user = user;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Boolean getApproved() {
		return approved;
	}

	public void setApproved(Boolean approved) {
		this.approved = approved;
	}
}
