/*
 * One named money amount, used as an entry of MonthlyTaDaAndMileageSummaryDTO's
 * monthlyAllowanceList.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * One allowance of a user's month (an expense type and its claimed amount)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class MonthlyAllowanceDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;

	/**
	 * Boxed Double, so an entry with no amount is null rather than 0.0 and must be checked before
	 * being added to a total.
	 */
	@SerializedName("Allowance")
	private Double allowance;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getAllowance() {
		return allowance;
	}

	public void setAllowance(Double allowance) {
		this.allowance = allowance;
	}
}
