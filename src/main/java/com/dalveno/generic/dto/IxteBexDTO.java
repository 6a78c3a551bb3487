/*
 * Gathers an order's doctor, chamber, institute and user references, its order time, a net payable
 * amount, a free-form map of extra fields, a list of IxteBexDetailDTO items and an image. Nothing
 * here computes netPayable from the items, so the amount and the list are kept only as sent or
 * set. All fields are nullable and have plain accessors.
 */
package com.dalveno.generic.dto;

import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * A doctor order: the doctor, where and when it was taken, by whom, its items, extra fields, image and net payable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class IxteBexDTO extends BaseEntityDTO {

	@SerializedName("Doctor")
	private DoctorDTO doctor;
	@SerializedName("Chamber")
	private ChamberDTO chamber;
	@SerializedName("Institute")
	private InstituteDTO institute;
	@SerializedName("User")
	private UserDTO user;
	/**
	 * The time is a String and is not parsed or validated here.
	 */
	@SerializedName("OrderTime")
	private String orderTime;
	/**
	 * Boxed Double that is null when absent. It is stored as given and is not checked against the
	 * totals in detailList.
	 */
	@SerializedName("NetPayable")
	private Double netPayable;
	/**
	 * Keys and values are both Strings, so typed extras must be converted by the caller. Gson
	 * reads a JSON object into this map.
	 */
	@SerializedName("AdditionalFields")
	private Map<String, String> additionalFields;
	@SerializedName("DetailList")
	private List<IxteBexDetailDTO> detailList;
	/**
	 * Held as a String. No encoding or decoding happens in this class.
	 */
	@SerializedName("Image")
	private String image;

	public DoctorDTO getDoctor() {
		return doctor;
	}

	public void setDoctor(DoctorDTO doctor) {
		this.doctor = doctor;
	}

	public ChamberDTO getChamber() {
		return chamber;
	}

	public void setChamber(ChamberDTO chamber) {
		this.chamber = chamber;
	}

	public InstituteDTO getInstitute() {
		return institute;
	}

	public void setInstitute(InstituteDTO institute) {
		this.institute = institute;
	}

	public UserDTO getUser() {
		return user;
	}

	public void setUser(UserDTO user) {
		this.user = user;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public Double getNetPayable() {
		return netPayable;
	}

	public void setNetPayable(Double netPayable) {
		this.netPayable = netPayable;
	}

	public Map<String, String> getAdditionalFields() {
		return additionalFields;
	}

	public void setAdditionalFields(Map<String, String> additionalFields) {
		this.additionalFields = additionalFields;
	}

	/**
	 * Returns the stored list, not a copy, so caller changes affect this order.
	 */
	public List<IxteBexDetailDTO> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<IxteBexDetailDTO> detailList) {
		this.detailList = detailList;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
