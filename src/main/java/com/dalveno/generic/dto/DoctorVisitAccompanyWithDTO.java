/*
 * Wraps one UserDTO under the key "User" beside the base entity fields. Jackson skips unknown keys
 * when reading and drops null values when writing.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * A colleague who went along on a doctor visit.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DoctorVisitAccompanyWithDTO extends BaseEntityDTO {

	@SerializedName("User")
	private UserDTO user;

	public UserDTO getUser() {
		return user;
	}

	public void setUser(UserDTO user) {
		this.user = user;
	}
}
