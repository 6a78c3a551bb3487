/*
 * Carries one institute record for JSON exchange: its name, address, institute type, linked market
 * entries and several counts. Gson takes its keys from SerializedName, and Jackson leaves null
 * properties out of its output. The getters and setters read and write the fields with no
 * validation, so any value, including a negative count, is kept as given.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class InstituteDTO extends BaseEntityDTO {
	@SerializedName("Address")
	private String address;
	// Counts use Integer rather than int, so a value that was never supplied stays null and is
	// omitted from output instead of becoming 0 and looking like a real zero.
	@SerializedName("AveragePatientCount")
	private Integer averagePatientCount;
	@SerializedName("AveragePrescriptionCount")
	private Integer averagePrescriptionCount;
	@SerializedName("BedCount")
	private Integer bedCount;
	@SerializedName("DoctorCount")
	private Integer doctorCount;
	@SerializedName("InstituteMarketList")
	private List<InstituteMarketDTO> instituteMarketList;
	@SerializedName("InstituteType")
	private InstituteTypeDTO instituteType;
	@SerializedName("Name")
	private String name;

	public String getAddress() {
		return address;
	}

	public Integer getAveragePatientCount() {
		return averagePatientCount;
	}

	public Integer getAveragePrescriptionCount() {
		return averagePrescriptionCount;
	}

	public Integer getBedCount() {
		return bedCount;
	}

	public Integer getDoctorCount() {
		return doctorCount;
	}

	public List<InstituteMarketDTO> getInstituteMarketList() {
		return instituteMarketList;
	}

	public InstituteTypeDTO getInstituteType() {
		return instituteType;
	}

	public String getName() {
		return name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAveragePatientCount(Integer averagePatientCount) {
		this.averagePatientCount = averagePatientCount;
	}

	public void setAveragePrescriptionCount(Integer averagePrescriptionCount) {
		this.averagePrescriptionCount = averagePrescriptionCount;
	}

	public void setBedCount(Integer bedCount) {
		this.bedCount = bedCount;
	}

	public void setDoctorCount(Integer doctorCount) {
		this.doctorCount = doctorCount;
	}

	// The list is stored as passed, not copied, so later changes to the caller's list show up in
	// this object.
	public void setInstituteMarketList(List<InstituteMarketDTO> instituteMarketList) {
		this.instituteMarketList = instituteMarketList;
	}

	public void setInstituteType(InstituteTypeDTO instituteType) {
		this.instituteType = instituteType;
	}

	public void setName(String name) {
		this.name = name;
	}

}
