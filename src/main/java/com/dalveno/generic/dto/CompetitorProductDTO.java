/*
 * Holds a competitor product's code and name on top of the inherited base fields.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Product of a competitor, named on prescriptions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class CompetitorProductDTO extends BaseEntityDTO {

	/**
	 * Code is a string, so codes with letters or leading zeros keep their form; this class does
	 * not enforce uniqueness.
	 */
	@SerializedName("Code")
	private String code;

	@SerializedName("Name")
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
