/*
 * Names an expense type, says whether an image is needed and lists its ExpenseFieldDTO entries.
 * LanteRixDTO refers to one under the key "ExpenseType".
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Type of an expense, with the fields it asks for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ExpenseTypeDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;

	/**
	 * Boxed Boolean that is null when not sent, so compare it with Boolean.TRUE instead of
	 * unboxing it.
	 */
	@SerializedName("ImageRequired")
	private Boolean imageRequired;

	@SerializedName("FieldList")
	private List<ExpenseFieldDTO> fieldList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean getImageRequired() {
		return imageRequired;
	}

	public void setImageRequired(Boolean imageRequired) {
		this.imageRequired = imageRequired;
	}

	/**
	 * Returns the held list, not a copy, so callers that change it change this object.
	 */
	public List<ExpenseFieldDTO> getFieldList() {
		return fieldList;
	}

	public void setFieldList(List<ExpenseFieldDTO> fieldList) {
		this.fieldList = fieldList;
	}
}
