/*
 * Holds a chamber's name, contact details, practice-day count, map position, image, type and
 * owning doctor as JSON-mapped fields on the base record. Unlike most sibling DTOs it lacks
 * @JsonIgnoreProperties(ignoreUnknown = true), so Jackson's default setting, which fails on
 * unknown keys, applies unless the mapper is configured otherwise.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * A doctor's chamber: where and when the doctor practises. Doctor carries only the owning doctor's id when a chamber is sent on its own.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class ChamberDTO extends BaseEntityDTO {
	@SerializedName("Name")
	private String name;
	@SerializedName("Address")
	private String address;
	@SerializedName("Phone")
	private String phone;
	// An Integer that is not checked here; null means not sent and is omitted on write.
	@SerializedName("PracticeDayCount")
	private Integer practiceDayCount;
	@SerializedName("Remarks")
	private String remarks;
	// Latitude and Longitude are independent Doubles, so one may be set without the other; code
	// that reads a position should check both for null.
	@SerializedName("Latitude")
	private Double latitude;
	@SerializedName("Longitude")
	private Double longitude;
	// The image is carried as a string inside the JSON rather than as a separate upload.
	@SerializedName("Image")
	private String image;
	@SerializedName("ChamberType")
	private ChamberTypeDTO chamberType;
	// The field is a full DoctorDTO type, even when only its id is filled in.
	@SerializedName("Doctor")
	private DoctorDTO doctor;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getPracticeDayCount() {
		return practiceDayCount;
	}

	public void setPracticeDayCount(Integer practiceDayCount) {
		this.practiceDayCount = practiceDayCount;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public ChamberTypeDTO getChamberType() {
		return chamberType;
	}

	public void setChamberType(ChamberTypeDTO chamberType) {
		this.chamberType = chamberType;
	}

	public DoctorDTO getDoctor() {
		return doctor;
	}

	public void setDoctor(DoctorDTO doctor) {
		this.doctor = doctor;
	}
}
