package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Sales target of a market for one day (dailySalesTarget), TargetDate as yyyy-MM-dd.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class DailySalesTargetDTO extends TargetAchievementBaseDTO {

	/**
	 * There is no setter. Gson fills this field directly by reflection when it parses.
	 */
	@SerializedName("TargetDate")
	private String targetDate;

	public String getTargetDate() {
		return targetDate;
	}
}
