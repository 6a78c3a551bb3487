/*
 * Describes a field by its name and a required flag. ExpenseTypeDTO lists these, and
 * ExpenseInfoDTO points to one.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * One field an expense type asks for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ExpenseFieldDTO extends BaseEntityDTO {

	@SerializedName("FieldName")
	private String fieldName;

	/**
	 * Boxed Boolean that is null when the key is absent, so test it against Boolean.TRUE rather
	 * than unboxing it.
	 */
	@SerializedName("Required")
	private Boolean required;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public Boolean getRequired() {
		return required;
	}

	public void setRequired(Boolean required) {
		this.required = required;
	}
}
