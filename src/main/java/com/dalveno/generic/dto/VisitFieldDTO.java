/*
 * Pairs a visit type field with the value entered for it and a description, all carried as JSON
 * through Gson or Jackson.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * The value entered for one field of a visit (an uploaded file's key for images and files).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VisitFieldDTO extends BaseEntityDTO {

	@SerializedName("Field")
	private VisitTypeFieldDTO field;
	/**
	 * A string whatever the field's data type, so a number arrives as text such as "12" and the
	 * reader must convert it; nothing here checks it against the field's type.
	 */
	@SerializedName("Value")
	private String value;
	@SerializedName("FieldDescription")
	private String fieldDescription;

	public VisitTypeFieldDTO getField() {
		return field;
	}

	public void setField(VisitTypeFieldDTO field) {
		this.field = field;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getFieldDescription() {
		return fieldDescription;
	}

	public void setFieldDescription(String fieldDescription) {
		this.fieldDescription = fieldDescription;
	}
}
