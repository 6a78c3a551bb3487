/*
 * Holds the one leave record of a details answer; the field has no name annotation, and Jackson
 * ignores keys this class does not map.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserLeaveDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Data block of UserLeaveDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLeaveDetailsResponseData {

	private UserLeaveDTO userLeave;

	public UserLeaveDTO getUserLeave() {
		return userLeave;
	}

	public void setUserLeave(UserLeaveDTO userLeave) {
		this.userLeave = userLeave;
	}
}
