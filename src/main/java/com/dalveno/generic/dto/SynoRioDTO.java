/*
 * Gathers a doctor, an institute, a department typed RallaZoDTO, a UserDTO, a SeenFrom string and
 * an Rx count, with a list of SynoRioDetailDTO lines and a list of approvals. Approval state is
 * split between IsApproved, CanApprove and ApprovalList, all stored as given. Gson maps the
 * capitalised keys, while Jackson ignores unknown input and omits nulls.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A seen prescription: the doctor, where it was seen, the Rx count, its product lines and its approvals.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class SynoRioDTO extends BaseEntityDTO {

	@SerializedName("Doctor")
	private DoctorDTO doctor;

	@SerializedName("Institute")
	private InstituteDTO institute;

	@SerializedName("Department")
	private RallaZoDTO department;

	@SerializedName("User")
	private UserDTO user;

	/**
	 * SeenFrom is a free string rather than a date or enum, so its allowed values are not enforced
	 * here.
	 */
	@SerializedName("SeenFrom")
	private String seenFrom;

	/**
	 * RxCount is an Integer set apart from DetailList and not computed from the number of detail
	 * lines, so the two can differ; for example, RxCount can be 3 while DetailList holds two
	 * entries.
	 */
	@SerializedName("RxCount")
	private Integer rxCount;

	@SerializedName("DetailList")
	private List<SynoRioDetailDTO> detailList;

	@SerializedName("ApprovalList")
	private List<ApprovalDTO> approvalList;

	/**
	 * IsApproved is not derived from ApprovalList; both are nullable and set independently.
	 */
	@SerializedName("IsApproved")
	private Boolean isApproved;

	@SerializedName("CanApprove")
	private Boolean canApprove;

	public DoctorDTO getDoctor() {
		return doctor;
	}

	public void setDoctor(DoctorDTO doctor) {
		this.doctor = doctor;
	}

	public InstituteDTO getInstitute() {
		return institute;
	}

	public void setInstitute(InstituteDTO institute) {
		this.institute = institute;
	}

	public RallaZoDTO getDepartment() {
		return department;
	}

	public void setDepartment(RallaZoDTO department) {
		this.department = department;
	}

	public UserDTO getUser() {
		return user;
	}

	public void setUser(UserDTO user) {
		this.user = user;
	}

	public String getSeenFrom() {
		return seenFrom;
	}

	public void setSeenFrom(String seenFrom) {
		this.seenFrom = seenFrom;
	}

	public Integer getRxCount() {
		return rxCount;
	}

	public void setRxCount(Integer rxCount) {
		this.rxCount = rxCount;
	}

	public List<SynoRioDetailDTO> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<SynoRioDetailDTO> detailList) {
		this.detailList = detailList;
	}

	public List<ApprovalDTO> getApprovalList() {
		return approvalList;
	}

	public void setApprovalList(List<ApprovalDTO> approvalList) {
		this.approvalList = approvalList;
	}

	/**
	 * Jackson names this property isApproved from the getter rather than from the field's
	 * IsApproved key.
	 */
	public Boolean getIsApproved() {
		return isApproved;
	}

	public void setIsApproved(Boolean isApproved) {
		this.isApproved = isApproved;
	}

	public Boolean getCanApprove() {
		return canApprove;
	}

	public void setCanApprove(Boolean canApprove) {
		this.canApprove = canApprove;
	}
}
