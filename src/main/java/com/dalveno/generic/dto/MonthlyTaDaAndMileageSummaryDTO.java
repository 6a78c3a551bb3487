/*
 * Bundles a month of per-day entries and named allowances with four totals. Every field is
 * nullable and no method here sums the lists, so the totals are only as current as what was set or
 * received.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A user's TA/DA and mileage claims of one month: the days, the allowances and the totals
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class MonthlyTaDaAndMileageSummaryDTO extends BaseEntityDTO {

	/**
	 * One DailyTaDaAndMonthlyExpenseDTO per day entry of the month.
	 */
	@SerializedName("DailyList")
	private List<DailyTaDaAndMonthlyExpenseDTO> dailyList;

	/**
	 * Named allowances of the month, each a MonthlyAllowanceDTO with its own amount.
	 */
	@SerializedName("MonthlyAllowanceList")
	private List<MonthlyAllowanceDTO> monthlyAllowanceList;

	/**
	 * Boxed Doubles like the other totals: a missing total is null, not 0.0.
	 */
	@SerializedName("TotalTa")
	private Double totalTa;

	@SerializedName("TotalDa")
	private Double totalDa;

	@SerializedName("TotalMileageExpense")
	private Double totalMileageExpense;

	/**
	 * Carried as sent; the class does not check it against totalTa, totalDa, totalMileageExpense
	 * or the allowances, so setting totalTa to 100 leaves this value unchanged.
	 */
	@SerializedName("TotalAmount")
	private Double totalAmount;

	public List<DailyTaDaAndMonthlyExpenseDTO> getDailyList() {
		return dailyList;
	}

	public void setDailyList(List<DailyTaDaAndMonthlyExpenseDTO> dailyList) {
		this.dailyList = dailyList;
	}

	public List<MonthlyAllowanceDTO> getMonthlyAllowanceList() {
		return monthlyAllowanceList;
	}

	public void setMonthlyAllowanceList(List<MonthlyAllowanceDTO> monthlyAllowanceList) {
		this.monthlyAllowanceList = monthlyAllowanceList;
	}

	public Double getTotalTa() {
		return totalTa;
	}

	public void setTotalTa(Double totalTa) {
		this.totalTa = totalTa;
	}

	public Double getTotalDa() {
		return totalDa;
	}

	public void setTotalDa(Double totalDa) {
		this.totalDa = totalDa;
	}

	public Double getTotalMileageExpense() {
		return totalMileageExpense;
	}

	public void setTotalMileageExpense(Double totalMileageExpense) {
		this.totalMileageExpense = totalMileageExpense;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}
}
