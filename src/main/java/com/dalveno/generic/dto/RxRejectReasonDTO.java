/*
 * Holds the text of one rejection reason under the key Reason, with entity fields from
 * BaseEntityDTO; PrescriptionDTO refers to it as RejectReason.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Why a prescription was rejected.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class RxRejectReasonDTO extends BaseEntityDTO {

	@SerializedName("Reason")
	private String reason;

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
