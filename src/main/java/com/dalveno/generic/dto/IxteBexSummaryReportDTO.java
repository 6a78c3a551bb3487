/*
 * One report row pairing a DoctorDTO with an Integer count and a Double amount. Both numbers are
 * kept as sent, and the class does not sum or derive them.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Number and amount of one doctor's orders over a date range.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class IxteBexSummaryReportDTO extends BaseEntityDTO {

	@SerializedName("Doctor")
	private DoctorDTO doctor;
	/**
	 * Integer, so it stays null when the key is absent. Unboxing it to int without a null check
	 * throws NullPointerException.
	 */
	@SerializedName("Count")
	private Integer count;
	@SerializedName("Amount")
	private Double amount;

	public DoctorDTO getDoctor() {
		return doctor;
	}

	public void setDoctor(DoctorDTO doctor) {
		this.doctor = doctor;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}
}
