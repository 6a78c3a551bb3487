/*
 * Groups resources under a named module and records whether the module is subscribed, nesting the
 * ResourceDTO entries that Gson reads from the ResourceList array.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A feature module of the user's role, with the resources (permissions) granted in it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class ModuleDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;

	// Boxed Boolean with three states: true, false, or null when the key is absent, so
	// Boolean.TRUE.equals(getSubscribed()) is the null-free check.
	@SerializedName("Subscribed")
	private Boolean subscribed;

	// May be null or empty; a null list is left out when Jackson writes the module.
	@SerializedName("ResourceList")
	private List<ResourceDTO> resourceList;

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

	public List<ResourceDTO> getResourceList() {
		return resourceList;
	}

	public void setResourceList(List<ResourceDTO> resourceList) {
		this.resourceList = resourceList;
	}
}
