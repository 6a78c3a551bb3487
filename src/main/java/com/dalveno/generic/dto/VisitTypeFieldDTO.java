package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * One input a visit type asks for: its name, data type (text, number, image, file...), whether it is required and its place in the form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VisitTypeFieldDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;
	/**
	 * A free string, not an enum, so an unexpected data type from the server still parses instead
	 * of failing deserialization.
	 */
	@SerializedName("DataType")
	private String dataType;
	@SerializedName("Required")
	private Boolean required;
	/**
	 * Null when unset; sorting fields by it needs a null-aware comparator, since unboxing null
	 * throws.
	 */
	@SerializedName("Sequence")
	private Integer sequence;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public Boolean getRequired() {
		return required;
	}

	public void setRequired(Boolean required) {
		this.required = required;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}
}
