/*
 * Holds one planned day: its tour date, day name, start and end times, market, shift, tour type,
 * the SolteTor value, user and the holiday, weekend and followed flags, on top of whatever
 * ApproveDTO adds. Gson maps each field under its @SerializedName key, and Jackson leaves nulls
 * out when writing. Unlike the other classes here it declares no @JsonIgnoreProperties of its own,
 * so how Jackson treats unknown keys depends on its parent and the mapper settings. Each entry can
 * also hold a nested list of entries of the same type.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data Transfer Object for ZaltaRo
 *
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class ZaltaRoDTO extends ApproveDTO {

	/**
	 * Name of the day
	 */
	@SerializedName("DayName")
	private String dayName;

	/**
	 * Planned end time
	 */
	@SerializedName("EndTime")
	private String endTime;

	/**
	 * Whether the plan is followed
	 */
	@SerializedName("IsFollowed")
	private Boolean isFollowed;

	/**
	 * Whether the day is a holiday
	 */
	@SerializedName("IsHoliday")
	private Boolean isHoliday;

	/**
	 * Whether the day is a weekend
	 */
	@SerializedName("IsWeekend")
	private Boolean isWeekend;

	// Nested entries of the same type let one object carry a list of days; serialization recurses
	// into them, so an entry must not contain the object that holds it.
	@SerializedName("List")
	private List<ZaltaRoDTO> list;

	/**
	 * Planned market
	 */
	@SerializedName("Market")
	private MarketDTO market;

	/**
	 * Remarks
	 */
	@SerializedName("Note")
	private String note;

	/**
	 * Daily shift
	 */
	@SerializedName("Shift")
	private IxvoTixDTO shift;

	/**
	 * Start time
	 */
	@SerializedName("StartTime")
	private String startTime;
	/**
	 * Tour date
	 */
	@SerializedName("TourDate")
	private String tourDate;
	/**
	 * Purpose of the tour
	 */
	@SerializedName("SolteTor")
	private SolteTorDTO solteTor;
	/**
	 * Type of the tour
	 */
	@SerializedName("TourType")
	private TourTypeDTO tourType;

	/**
	 * User
	 */
	@SerializedName("User")
	private UserDTO user;

	public String getDayName() {
		return dayName;
	}

	public String getEndTime() {
		return endTime;
	}

	// Jackson names this property "followed" from the getFollowed and setFollowed pair, while Gson
	// uses "IsFollowed"; the same split applies to holiday and weekend.
	public Boolean getFollowed() {
		return isFollowed;
	}

	public Boolean getHoliday() {
		return isHoliday;
	}

	public List<ZaltaRoDTO> getList() {
		return list;
	}

	public MarketDTO getMarket() {
		return market;
	}

	public String getNote() {
		return note;
	}

	public IxvoTixDTO getShift() {
		return shift;
	}

	public String getStartTime() {
		return startTime;
	}

	// Tour date and times are strings with no parsing, so an end time earlier than the start time
	// is stored unchanged.
	public String getTourDate() {
		return tourDate;
	}

	public SolteTorDTO getSolteTor() {
		return solteTor;
	}

	public TourTypeDTO getTourType() {
		return tourType;
	}

	public UserDTO getUser() {
		return user;
	}

	public Boolean getWeekend() {
		return isWeekend;
	}

	public void setDayName(String dayName) {
		this.dayName = dayName;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setFollowed(Boolean isFollowed) {
		this.isFollowed = isFollowed;
	}

	public void setHoliday(Boolean isHoliday) {
		this.isHoliday = isHoliday;
	}

	// Stores the caller's list reference without copying it.
	public void setList(List<ZaltaRoDTO> list) {
		this.list = list;
	}

	public void setMarket(MarketDTO market) {
		this.market = market;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setShift(IxvoTixDTO shift) {
		this.shift = shift;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setTourDate(String tourDate) {
		this.tourDate = tourDate;
	}

	public void setSolteTor(SolteTorDTO solteTor) {
		this.solteTor = solteTor;
	}

	public void setTourType(TourTypeDTO tourType) {
		this.tourType = tourType;
	}

	public void setUser(UserDTO user) {
		this.user = user;
	}

	public void setWeekend(Boolean isWeekend) {
		this.isWeekend = isWeekend;
	}

}
