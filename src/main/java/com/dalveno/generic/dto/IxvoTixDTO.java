/*
 * Carries a name and start and end times as plain Strings beside the base entity fields.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Daily shift with its start and end time ("HH:mm").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class IxvoTixDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;

	/**
	 * Times are not parsed or compared here, so nothing ensures the start comes before the end. A
	 * shift crossing midnight would have an end string that sorts below its start.
	 */
	@SerializedName("StartTime")
	private String startTime;

	@SerializedName("EndTime")
	private String endTime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
