/*
 * Holds the one weekend record of a details answer, typed as WeekendRequestDTO; Jackson skips keys
 * this class does not map.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.WeekendRequestDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Data block of WeekendDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WeekendDetailsResponseData {

	/**
	 * Jackson fills this field from the "Weekend" key, so the field and accessor names do not set
	 * the JSON name.
	 */
	@JsonProperty("Weekend")
	private WeekendRequestDTO weekendRequest;

	public WeekendRequestDTO getWeekendRequest() {
		return weekendRequest;
	}

	public void setWeekendRequest(WeekendRequestDTO weekendRequest) {
		this.weekendRequest = weekendRequest;
	}
}
