/*
 * One dated row of amounts on top of BaseEntityDTO: ta, da and a mileage expense, all nullable
 * Double values with plain getters and setters.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * One day of a user's monthly TA/DA and mileage summary
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class DailyTaDaAndMonthlyExpenseDTO extends BaseEntityDTO {

	/**
	 * The day is held as text, so this class neither parses nor validates it.
	 */
	@SerializedName("Date")
	private String date;

	@SerializedName("Ta")
	private Double ta;

	@SerializedName("Da")
	private Double da;

	/**
	 * Null here means the key was absent, not zero; a total for the row needs each of the three
	 * amounts checked for null.
	 */
	@SerializedName("MileageExpense")
	private Double mileageExpense;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Double getTa() {
		return ta;
	}

	public void setTa(Double ta) {
		this.ta = ta;
	}

	public Double getDa() {
		return da;
	}

	public void setDa(Double da) {
		this.da = da;
	}

	public Double getMileageExpense() {
		return mileageExpense;
	}

	public void setMileageExpense(Double mileageExpense) {
		this.mileageExpense = mileageExpense;
	}
}
