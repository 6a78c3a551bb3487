/*
 * Holds a name, a code and a nested TorbeVia reference beside the base entity fields.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Distribution route of a sales center.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class LantaTorDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;

	@SerializedName("Code")
	private String code;

	/**
	 * Declared as BaseEntityDTO, so Gson builds a plain BaseEntityDTO here. Any keys in the nested
	 * object beyond the base fields are not kept.
	 */
	@SerializedName("TorbeVia")
	private BaseEntityDTO torbeVia;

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

	public BaseEntityDTO getTorbeVia() {
		return torbeVia;
	}

	public void setTorbeVia(BaseEntityDTO torbeVia) {
		this.torbeVia = torbeVia;
	}
}
