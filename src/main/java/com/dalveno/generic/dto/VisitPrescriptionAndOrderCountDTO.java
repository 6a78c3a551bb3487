/*
 * Carries three counts and an order amount for JSON transfer; the class computes nothing and only
 * stores what Gson or Jackson puts in.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * A user's visit, prescription and order counts (and order amount) over a date range
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class VisitPrescriptionAndOrderCountDTO extends BaseEntityDTO {

	/**
	 * Counts are boxed, so a count missing from the JSON is null rather than 0.
	 */
	@SerializedName("DoctorVisitCount")
	private Integer doctorVisitCount;

	@SerializedName("PrescriptionCount")
	private Integer prescriptionCount;

	@SerializedName("OrderCount")
	private Integer orderCount;

	/**
	 * A Double, unlike the Integer counts, so it can hold a fractional total; it is not derived
	 * from orderCount.
	 */
	@SerializedName("OrderAmount")
	private Double orderAmount;

	public Integer getDoctorVisitCount() {
		return doctorVisitCount;
	}

	public void setDoctorVisitCount(Integer doctorVisitCount) {
		this.doctorVisitCount = doctorVisitCount;
	}

	public Integer getPrescriptionCount() {
		return prescriptionCount;
	}

	public void setPrescriptionCount(Integer prescriptionCount) {
		this.prescriptionCount = prescriptionCount;
	}

	public Integer getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(Integer orderCount) {
		this.orderCount = orderCount;
	}

	public Double getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(Double orderAmount) {
		this.orderAmount = orderAmount;
	}
}
