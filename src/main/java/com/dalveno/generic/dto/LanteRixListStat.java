/*
 * Extends BaseDTO rather than BaseEntityDTO like the other DTOs here, and carries only a boxed
 * totalExpense. The class does no summing itself.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Totals of an expense claim list
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class LanteRixListStat extends BaseDTO {

	@SerializedName("TotalExpense")
	private Double totalExpense;

	public Double getTotalExpense() {
		return totalExpense;
	}

	public void setTotalExpense(Double totalExpense) {
		this.totalExpense = totalExpense;
	}
}
