/*
 * Exposes only the approval flag on top of the base record fields, for requests that mark a record
 * approved or not.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * A record that needs approval: undecided while IsApproved is null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class ApproveDTO extends BaseEntityDTO {

	// Kept as Boolean so null stays distinct from false; with NON_NULL a null flag is not written
	// at all.
	@SerializedName("IsApproved")
	private Boolean isApproved;

	public Boolean getIsApproved() {
		return isApproved;
	}

	public void setIsApproved(Boolean isApproved) {
		this.isApproved = isApproved;
	}
}
