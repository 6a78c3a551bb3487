/*
 * Holds a name and a code for Gson and Jackson to map to and from JSON; with these annotations
 * Jackson skips unknown incoming keys and leaves out null fields when it writes.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Sales center.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class TorbeViaDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;

	@SerializedName("Code")
	private String code;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
