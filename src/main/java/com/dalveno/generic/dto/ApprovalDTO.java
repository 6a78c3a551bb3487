/*
 * Models one approval step as plain JSON-mapped fields layered on BaseEntityDTO; there is no
 * logic, so what the decision means rests on whoever reads IsApproved and ApprovalNote.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * One step in a request's approval history: who decided, the decision and their note; when is
 * the record's creation time.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class ApprovalDTO extends BaseEntityDTO {

	// The deciding user is a whole UserDTO, so Gson nests the user object under "ApprovedBy"
	// rather than sending an id.
	@SerializedName("ApprovedBy")
	private UserDTO approvedBy;

	// Boxed, so there are three states: true, false, or null when absent; unboxing null into a
	// boolean throws NullPointerException.
	@SerializedName("IsApproved")
	private Boolean isApproved;

	@SerializedName("ApprovalNote")
	private String approvalNote;

	public UserDTO getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(UserDTO approvedBy) {
		this.approvedBy = approvedBy;
	}

	public Boolean getIsApproved() {
		return isApproved;
	}

	public void setIsApproved(Boolean isApproved) {
		this.isApproved = isApproved;
	}

	public String getApprovalNote() {
		return approvalNote;
	}

	public void setApprovalNote(String approvalNote) {
		this.approvalNote = approvalNote;
	}
}
