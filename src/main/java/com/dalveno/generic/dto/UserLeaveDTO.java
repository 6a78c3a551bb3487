/*
 * Carries one leave request between app and server: the user, a leave type object, the date range,
 * a note, the approval state, two permission flags and the list of approvals. Dates stay strings,
 * so the yyyy-MM-dd shape is a convention the class neither parses nor enforces. Gson maps the
 * quoted keys; Jackson ignores unknown ones and drops nulls.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A user's leave request: leave type, from/to dates (yyyy-MM-dd), note and approval.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class UserLeaveDTO extends BaseEntityDTO {

	@SerializedName("User")
	private UserDTO user;

	@SerializedName("LeaveType")
	private LeaveTypeDTO leaveType;

	/**
	 * Nothing checks that fromDate falls on or before toDate.
	 */
	@SerializedName("FromDate")
	private String fromDate;

	@SerializedName("ToDate")
	private String toDate;

	@SerializedName("Note")
	private String note;

	/**
	 * Boxed Boolean, so three states: true, false, or null when the JSON left it out; treat null
	 * separately from false.
	 */
	@SerializedName("IsApproved")
	private Boolean isApproved;

	/**
	 * canApprove and canEdit are stored only; nothing here ties them to isApproved.
	 */
	@SerializedName("CanApprove")
	private Boolean canApprove;

	@SerializedName("CanEdit")
	private Boolean canEdit;

	@SerializedName("ApprovalList")
	private List<ApprovalDTO> approvalList;

	public UserDTO getUser() {
		return user;
	}

	public void setUser(UserDTO user) {
		this.user = user;
	}

	public LeaveTypeDTO getLeaveType() {
		return leaveType;
	}

	public void setLeaveType(LeaveTypeDTO leaveType) {
		this.leaveType = leaveType;
	}

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Boolean getIsApproved() {
		return isApproved;
	}

	public void setIsApproved(Boolean isApproved) {
		this.isApproved = isApproved;
	}

	public List<ApprovalDTO> getApprovalList() {
		return approvalList;
	}

	public void setApprovalList(List<ApprovalDTO> approvalList) {
		this.approvalList = approvalList;
	}

	public Boolean getCanApprove() {
		return canApprove;
	}

	public void setCanApprove(Boolean canApprove) {
		this.canApprove = canApprove;
	}

	public Boolean getCanEdit() {
		return canEdit;
	}

	public void setCanEdit(Boolean canEdit) {
		this.canEdit = canEdit;
	}
}
