/*
 * Pairs a resource name with a subscribed flag, read under the keys Name and Subscribed. Jackson
 * writes the listed base properties first and drops nulls.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * A resource (permission) of a module, granted when subscribed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class ResourceDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;

	// Boxed flag, so null means it was not sent; callers must handle that case apart from false
	// before unboxing.
	@SerializedName("Subscribed")
	private Boolean subscribed;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean getSubscribed() {
		return subscribed;
	}

	public void setSubscribed(Boolean subscribed) {
		this.subscribed = subscribed;
	}
}
