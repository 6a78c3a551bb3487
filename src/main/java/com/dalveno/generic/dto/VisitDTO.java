/*
 * Holds one visit record for Gson and Jackson: its type, the chemist or site visited, the user,
 * check-in and check-out times and coordinates, a duration, a note, the filled-in fields and the
 * approval data. Each field is independent; the class neither computes duration from the two times
 * nor checks chemist or site against the visit type's required flags. Gson uses the quoted keys;
 * Jackson skips unknown keys and omits nulls.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A chemist or site visit: the visit type, the chemist or site, check-in and check-out with their places, the duration, the note, the fields entered and the approval.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VisitDTO extends BaseEntityDTO {

	/**
	 * A string identifier separate from any inherited id; the class neither generates nor checks
	 * it.
	 */
	@SerializedName("Guid")
	private String guid;
	@SerializedName("VisitType")
	private VisitTypeDTO visitType;
	/**
	 * Chemist and site are both nullable, so both, either or neither may be set; VisitTypeDTO's
	 * customerRequired, doctorRequired and siteRequired flags describe what a type wants, but
	 * nothing here applies them.
	 */
	@SerializedName("Chemist")
	private ChemistDTO chemist;
	@SerializedName("Site")
	private SiteDTO site;
	@SerializedName("User")
	private UserDTO user;
	@SerializedName("CheckInTime")
	private String checkInTime;
	@SerializedName("CheckOutTime")
	private String checkOutTime;
	/**
	 * An Integer set by whoever fills the object; its unit is not fixed here and it is not derived
	 * from checkInTime and checkOutTime.
	 */
	@SerializedName("Duration")
	private Integer duration;
	/**
	 * Check-in and check-out coordinates are separate boxed pairs, so one pair can be null while
	 * the other is set, and Jackson then leaves the null pair out.
	 */
	@SerializedName("CheckInLatitude")
	private Double checkInLatitude;
	@SerializedName("CheckInLongitude")
	private Double checkInLongitude;
	@SerializedName("CheckOutLatitude")
	private Double checkOutLatitude;
	@SerializedName("CheckOutLongitude")
	private Double checkOutLongitude;
	@SerializedName("Note")
	private String note;
	/**
	 * Each entry holds the value entered for one VisitTypeFieldDTO; the list is not matched
	 * against visitType's field list here.
	 */
	@SerializedName("FieldList")
	private List<VisitFieldDTO> fieldList;
	@SerializedName("IsApproved")
	private Boolean isApproved;
	@SerializedName("CanEdit")
	private Boolean canEdit;
	@SerializedName("CanApprove")
	private Boolean canApprove;
	@SerializedName("ApprovalList")
	private List<ApprovalDTO> approvalList;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public VisitTypeDTO getVisitType() {
		return visitType;
	}

	public void setVisitType(VisitTypeDTO visitType) {
		this.visitType = visitType;
	}

	public ChemistDTO getChemist() {
		return chemist;
	}

	public void setChemist(ChemistDTO chemist) {
		this.chemist = chemist;
	}

	public SiteDTO getSite() {
		return site;
	}

	public void setSite(SiteDTO site) {
		this.site = site;
	}

	public UserDTO getUser() {
		return user;
	}

	public void setUser(UserDTO user) {
		this.user = user;
	}

	public String getCheckInTime() {
		return checkInTime;
	}

	public void setCheckInTime(String checkInTime) {
		this.checkInTime = checkInTime;
	}

	public String getCheckOutTime() {
		return checkOutTime;
	}

	public void setCheckOutTime(String checkOutTime) {
		this.checkOutTime = checkOutTime;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public Double getCheckInLatitude() {
		return checkInLatitude;
	}

	public void setCheckInLatitude(Double checkInLatitude) {
		this.checkInLatitude = checkInLatitude;
	}

	public Double getCheckInLongitude() {
		return checkInLongitude;
	}

	public void setCheckInLongitude(Double checkInLongitude) {
		this.checkInLongitude = checkInLongitude;
	}

	public Double getCheckOutLatitude() {
		return checkOutLatitude;
	}

	public void setCheckOutLatitude(Double checkOutLatitude) {
		this.checkOutLatitude = checkOutLatitude;
	}

	public Double getCheckOutLongitude() {
		return checkOutLongitude;
	}

	public void setCheckOutLongitude(Double checkOutLongitude) {
		this.checkOutLongitude = checkOutLongitude;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public List<VisitFieldDTO> getFieldList() {
		return fieldList;
	}

	public void setFieldList(List<VisitFieldDTO> fieldList) {
		this.fieldList = fieldList;
	}

	public Boolean getIsApproved() {
		return isApproved;
	}

	public void setIsApproved(Boolean isApproved) {
		this.isApproved = isApproved;
	}

	public Boolean getCanEdit() {
		return canEdit;
	}

	public void setCanEdit(Boolean canEdit) {
		this.canEdit = canEdit;
	}

	public Boolean getCanApprove() {
		return canApprove;
	}

	public void setCanApprove(Boolean canApprove) {
		this.canApprove = canApprove;
	}

	public List<ApprovalDTO> getApprovalList() {
		return approvalList;
	}

	public void setApprovalList(List<ApprovalDTO> approvalList) {
		this.approvalList = approvalList;
	}
}
