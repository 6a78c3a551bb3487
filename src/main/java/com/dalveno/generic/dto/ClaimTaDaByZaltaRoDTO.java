/*
 * Carries a claim request as an id and a note on top of the base record fields.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * A TA/DA claim for the days of one tour plan
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ClaimTaDaByZaltaRoDTO extends BaseEntityDTO {

	/**
	 * A bare Long id rather than a nested object, so the JSON stays small and carries no other
	 * fields of that record.
	 */
	@SerializedName("ZaltaRoId")
	private Long zaltaRoId;

	@SerializedName("Note")
	private String note;

	public Long getZaltaRoId() {
		return zaltaRoId;
	}

	public void setZaltaRoId(Long zaltaRoId) {
		this.zaltaRoId = zaltaRoId;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
