/*
 * Ties a chemist to one sub segment by nesting the full SubSegmentDTO under the Gson key
 * "SubSegment", on top of the link's inherited base fields.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * Data Transfer Object for a sub segment a chemist belongs to
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class ChemistSubSegmentDTO extends BaseEntityDTO {

	// Null when the link has no sub segment set; it is then left out on write.
	@SerializedName("SubSegment")
	private SubSegmentDTO subSegment;

	public SubSegmentDTO getSubSegment() {
		return subSegment;
	}

	public void setSubSegment(SubSegmentDTO subSegment) {
		this.subSegment = subSegment;
	}
}
