/*
 * Holds the one monthly TaDa and mileage summary of the summary answer; Gson fills it from the
 * "MonthlyTaDaAndMileageOfUser" key, and Jackson ignores keys it cannot map.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MonthlyTaDaAndMileageSummaryDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of LanteRixSummaryResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LanteRixSummaryResponseData {

	/**
	 * Stays null when the answer omits this key.
	 */
	@SerializedName("MonthlyTaDaAndMileageOfUser")
	private MonthlyTaDaAndMileageSummaryDTO monthlyTaDaAndMileageOfUser;

	public MonthlyTaDaAndMileageSummaryDTO getMonthlyTaDaAndMileageOfUser() {
		return monthlyTaDaAndMileageOfUser;
	}

	public void setMonthlyTaDaAndMileageOfUser(MonthlyTaDaAndMileageSummaryDTO monthlyTaDaAndMileageOfUser) {
		this.monthlyTaDaAndMileageOfUser = monthlyTaDaAndMileageOfUser;
	}
}
