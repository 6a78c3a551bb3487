/*
 * Pairs an ExpenseFieldDTO with the value entered for it. LanteRixDTO keeps a list of these.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * One filled-in field of an expense claim's type
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ExpenseInfoDTO extends BaseEntityDTO {

	@SerializedName("Field")
	private ExpenseFieldDTO field;

	/**
	 * The value is always a String whatever the field holds, so numbers or dates must be parsed by
	 * the reader. No check against the field's required flag is made here.
	 */
	@SerializedName("Value")
	private String value;

	public ExpenseFieldDTO getField() {
		return field;
	}

	public void setField(ExpenseFieldDTO field) {
		this.field = field;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
