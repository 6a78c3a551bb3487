/*
 * Combines a decision flag and note with a list of its own type, so one object can stand for a
 * single decision or wrap a batch of them.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An approval decision on one record (Id), or on each record of List.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class ApproveDisapproveDTO extends BaseEntityDTO {

	@SerializedName("IsApproved")
	private Boolean isApproved;

	@SerializedName("ApprovalNote")
	private String approvalNote;

	// Elements are ApproveDisapproveDTO again, so each can carry its own IsApproved, ApprovalNote
	// and even a further List; the type sets no depth limit. A null list is omitted on write,
	// while an empty list is written as [].
	@SerializedName("List")
	private List<ApproveDisapproveDTO> list;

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

	public List<ApproveDisapproveDTO> getList() {
		return list;
	}

	public void setList(List<ApproveDisapproveDTO> list) {
		this.list = list;
	}
}
