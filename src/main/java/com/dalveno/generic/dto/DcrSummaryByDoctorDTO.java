/*
 * Pairs one doctor with a visit count, a summary row on top of the inherited base entity fields.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Number of visits to one doctor over a date range.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DcrSummaryByDoctorDTO extends BaseEntityDTO {

	@SerializedName("Doctor")
	private DoctorDTO doctor;
	/**
	 * An Integer that is null when the key is absent; the count arrives as sent and is not
	 * computed in this class.
	 */
	@SerializedName("VisitCount")
	private Integer visitCount;

	public DoctorDTO getDoctor() {
		return doctor;
	}

	public void setDoctor(DoctorDTO doctor) {
		this.doctor = doctor;
	}

	public Integer getVisitCount() {
		return visitCount;
	}

	public void setVisitCount(Integer visitCount) {
		this.visitCount = visitCount;
	}
}
