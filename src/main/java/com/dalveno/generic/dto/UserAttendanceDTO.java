/*
 * Bundles one attendance entry for JSON transfer: the time and type as plain strings, a shift
 * object, the coordinates, a selfie with its type, a note and the approval details. It builds on
 * ForwardDTO rather than BaseEntityDTO, so it inherits whatever fields that class adds. Gson uses
 * the quoted key names; Jackson skips unknown keys and leaves null fields out.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * One attendance record of a user: time, type, shift, place, selfie and approval.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class UserAttendanceDTO extends ForwardDTO {

	/**
	 * Stored as received; no format is imposed or parsed here.
	 */
	@SerializedName("AttendanceTime")
	private String attendanceTime;

	@SerializedName("AttendanceType")
	private String attendanceType;

	@SerializedName("Shift")
	private IxvoTixDTO shift;

	/**
	 * Both coordinates are boxed, so a missing position stays null and, under NON_NULL, is left
	 * out of Jackson output instead of being sent as 0.0.
	 */
	@SerializedName("Latitude")
	private Double latitude;

	@SerializedName("Longitude")
	private Double longitude;

	/**
	 * Held as a string with its type alongside in selfieImageType; the class does not encode or
	 * check the image itself.
	 */
	@SerializedName("SelfieImage")
	private String selfieImage;

	@SerializedName("SelfieImageType")
	private String selfieImageType;

	@SerializedName("Note")
	private String note;

	/**
	 * Together with approvedAt and status this is only carried through; nothing here links or
	 * validates the three.
	 */
	@SerializedName("ApprovedBy")
	private UserDTO approvedBy;

	@SerializedName("ApprovedAt")
	private String approvedAt;

	@SerializedName("Status")
	private String status;

	public String getAttendanceTime() {
		return attendanceTime;
	}

	public void setAttendanceTime(String attendanceTime) {
		this.attendanceTime = attendanceTime;
	}

	public String getAttendanceType() {
		return attendanceType;
	}

	public void setAttendanceType(String attendanceType) {
		this.attendanceType = attendanceType;
	}

	public IxvoTixDTO getShift() {
		return shift;
	}

	public void setShift(IxvoTixDTO shift) {
		this.shift = shift;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public String getSelfieImage() {
		return selfieImage;
	}

	public void setSelfieImage(String selfieImage) {
		this.selfieImage = selfieImage;
	}

	public String getSelfieImageType() {
		return selfieImageType;
	}

	public void setSelfieImageType(String selfieImageType) {
		this.selfieImageType = selfieImageType;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public UserDTO getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(UserDTO approvedBy) {
		this.approvedBy = approvedBy;
	}

	public String getApprovedAt() {
		return approvedAt;
	}

	public void setApprovedAt(String approvedAt) {
		this.approvedAt = approvedAt;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
