/*
 * Holds one request for weekly days off for JSON transfer: the user, an effective date string, the
 * day names, a year and an approval flag. Gson maps the quoted keys; Jackson skips unknown keys
 * and omits nulls.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A user's request for weekly days off: the weekday names and the date they take effect (yyyy-MM-dd), with approval.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class WeekendRequestDTO extends BaseEntityDTO {

	@SerializedName("User")
	private UserDTO user;

	@SerializedName("EffectiveFrom")
	private String effectiveFrom;

	/**
	 * Plain strings; nothing checks the names against real weekdays or removes duplicates.
	 */
	@SerializedName("DayList")
	private List<String> dayList;

	/**
	 * Stored apart from effectiveFrom; the class does not check that the two agree.
	 */
	@SerializedName("Year")
	private Integer year;

	@SerializedName("IsApproved")
	private Boolean isApproved;

	public UserDTO getUser() {
		return user;
	}

	public void setUser(UserDTO user) {
		this.user = user;
	}

	public String getEffectiveFrom() {
		return effectiveFrom;
	}

	public void setEffectiveFrom(String effectiveFrom) {
		this.effectiveFrom = effectiveFrom;
	}

	public List<String> getDayList() {
		return dayList;
	}

	public void setDayList(List<String> dayList) {
		this.dayList = dayList;
	}

	public Boolean getIsApproved() {
		return isApproved;
	}

	public void setIsApproved(Boolean isApproved) {
		this.isApproved = isApproved;
	}

	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}
}
