/*
 * Holds one doctor visit record for JSON exchange, with Gson mapping each private field to the
 * capitalized key in its SerializedName and Jackson leaving null properties out of its output. The
 * visit links to a doctor, chamber, institute, market, user and shift through nested DTOs. It also
 * carries lists of details, accompany-with entries and promised brands, plus coordinates, a
 * distance and two time strings. All state lives in these fields, and the accessors read and write
 * them directly with no checks or derived values, so no call order is required.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class DoctorVisitDTO extends ApproveDTO {

	// Lists are kept by reference: the setter stores the caller's list and the getter hands back
	// that same object, so edits made through either side change this visit.
	@SerializedName("AccompanyWithList")
	private List<DoctorVisitAccompanyWithDTO> accompanyWithList;
	@SerializedName("Chamber")
	private ChamberDTO chamber;
	@SerializedName("DetailList")
	private List<DoctorVisitDetailDTO> detailList;
	@SerializedName("Distance")
	private Double distance;
	@SerializedName("Doctor")
	private DoctorDTO doctor;
	@SerializedName("Institute")
	private InstituteDTO institute;
	@SerializedName("IsTopDoctor")
	private Boolean isTopDoctor;
	// Latitude and longitude are boxed, so a visit without a position stays null and, under
	// NON_NULL, is left out of Jackson output rather than written as 0.0.
	@SerializedName("Latitude")
	private Double latitude;
	@SerializedName("Longitude")
	private Double longitude;
	@SerializedName("Market")
	private MarketDTO market;
	@SerializedName("PromisedBrandList")
	private List<DoctorVisitPromisedBrandDTO> promisedBrandList;
	@SerializedName("Remarks")
	private String remarks;
	// Both time values are plain strings, so nothing here parses them or checks their format;
	// whatever text the sender supplied is passed on unchanged.
	@SerializedName("ScheduledOn")
	private String scheduledOn;
	@SerializedName("Shift")
	private IxvoTixDTO shift;
	@SerializedName("User")
	private UserDTO user;
	@SerializedName("VisitedAt")
	private String visitedAt;

	public List<DoctorVisitAccompanyWithDTO> getAccompanyWithList() {
		return accompanyWithList;
	}

	public ChamberDTO getChamber() {
		return chamber;
	}

	public List<DoctorVisitDetailDTO> getDetailList() {
		return detailList;
	}

	public Double getDistance() {
		return distance;
	}

	public DoctorDTO getDoctor() {
		return doctor;
	}

	public InstituteDTO getInstitute() {
		return institute;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public MarketDTO getMarket() {
		return market;
	}

	public List<DoctorVisitPromisedBrandDTO> getPromisedBrandList() {
		return promisedBrandList;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getScheduledOn() {
		return scheduledOn;
	}

	public IxvoTixDTO getShift() {
		return shift;
	}

	// This accessor pair drops the "is" prefix of the field it reads and writes. Gson works on the
	// field itself under "IsTopDoctor", so renaming these methods does not change the Gson key.
	public Boolean getTopDoctor() {
		return isTopDoctor;
	}

	public UserDTO getUser() {
		return user;
	}

	public String getVisitedAt() {
		return visitedAt;
	}

	public void setAccompanyWithList(List<DoctorVisitAccompanyWithDTO> accompanyWithList) {
		this.accompanyWithList = accompanyWithList;
	}

	public void setChamber(ChamberDTO chamber) {
		this.chamber = chamber;
	}

	public void setDetailList(List<DoctorVisitDetailDTO> detailList) {
		this.detailList = detailList;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public void setDoctor(DoctorDTO doctor) {
		this.doctor = doctor;
	}

	public void setInstitute(InstituteDTO institute) {
		this.institute = institute;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setMarket(MarketDTO market) {
		this.market = market;
	}

	public void setPromisedBrandList(List<DoctorVisitPromisedBrandDTO> promisedBrandList) {
		this.promisedBrandList = promisedBrandList;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setScheduledOn(String scheduledOn) {
		this.scheduledOn = scheduledOn;
	}

	public void setShift(IxvoTixDTO shift) {
		this.shift = shift;
	}

	public void setTopDoctor(Boolean isTopDoctor) {
		this.isTopDoctor = isTopDoctor;
	}

	public void setUser(UserDTO user) {
		this.user = user;
	}

	public void setVisitedAt(String visitedAt) {
		this.visitedAt = visitedAt;
	}

}
