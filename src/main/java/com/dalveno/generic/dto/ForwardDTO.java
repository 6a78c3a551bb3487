/*
 * Adds a single Forwarded flag to the fields of ApproveDTO. ForwardEntityDTO extends this class
 * without adding anything.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * An approvable record that can also be forwarded to the next approver.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class ForwardDTO extends ApproveDTO {

	// Boxed Boolean: null means the key was absent, and callers must handle that before unboxing.
	@SerializedName("Forwarded")
	private Boolean forwarded;

	public Boolean getForwarded() {
		return forwarded;
	}

	public void setForwarded(Boolean forwarded) {
		this.forwarded = forwarded;
	}
}
