/*
 * Pairs a prescription source with a count, and it extends BaseDTO rather than BaseEntityDTO like
 * most of its siblings.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * How many prescriptions came from one source.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class RxFromCountDTO extends BaseDTO {

	@SerializedName("RxFrom")
	private RxFromDTO rxFrom;

	/**
	 * Boxed Integer, so a missing count stays null rather than 0.
	 */
	@SerializedName("Count")
	private Integer count;

	public RxFromDTO getRxFrom() {
		return rxFrom;
	}

	public void setRxFrom(RxFromDTO rxFrom) {
		this.rxFrom = rxFrom;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
