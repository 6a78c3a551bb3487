/*
 * Names a sub-segment and embeds its whole parent SegmentDTO, so serializing one also carries the
 * parent's name and its doctor, chemist and product flags, except any of those that are null,
 * which Jackson omits.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Sub-segment of a segment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class SubSegmentDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;

	@SerializedName("Segment")
	private SegmentDTO segment;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public SegmentDTO getSegment() {
		return segment;
	}

	public void setSegment(SegmentDTO segment) {
		this.segment = segment;
	}
}
