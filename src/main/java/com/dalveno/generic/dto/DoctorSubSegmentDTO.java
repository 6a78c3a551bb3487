/*
 * Holds one nested SubSegmentDTO beside the inherited base entity fields, exposed through a plain
 * getter and setter with no checks.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * Links a doctor to a sub-segment (and through it, its segment).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class DoctorSubSegmentDTO extends BaseEntityDTO {
	// Bound to the JSON key "SubSegment". It is null when the payload omits that key, and then
	// Jackson leaves it out on output because of NON_NULL.
	@SerializedName("SubSegment")
	private SubSegmentDTO subSegment;

	public SubSegmentDTO getSubSegment() {
		return subSegment;
	}

	public void setSubSegment(SubSegmentDTO subSegment) {
		this.subSegment = subSegment;
	}
}
