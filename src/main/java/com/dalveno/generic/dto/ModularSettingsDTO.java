/*
 * A single key/value pair of organisation settings, both held as strings on top of the base entity
 * fields.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * One setting of the organisation: its key (a SettingKey name) and value, as text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class ModularSettingsDTO extends BaseEntityDTO {

	// Plain String rather than an enum, so a key the client does not know still deserializes.
	@SerializedName("Key")
	private String key;

	// Always text whatever the setting means, so a number or flag must be parsed by the reader; a
	// missing value stays null.
	@SerializedName("Value")
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
