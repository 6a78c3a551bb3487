/*
 * Describes a user role with its name, user type, market level, owning organization and modules,
 * mapped to JSON by Gson through @SerializedName and by Jackson with nulls left out and unknown
 * keys skipped.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * User Role Data Transfer Object
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class UserRoleDTO extends BaseEntityDTO {

	/**
	 * Whether this role has subordinates
	 */
	@SerializedName("HasSubordinates")
	private Boolean hasSubordinates;

	/**
	 * Market level of this role
	 */
	@SerializedName("MarketLevel")
	private MarketLevelDTO marketLevel;

	/**
	 * List of associated modules
	 */
	@SerializedName("ModuleList")
	private List<ModuleDTO> moduleList;

	/**
	 * Name of this role
	 */
	@SerializedName("Name")
	private String name;
	/**
	 * Organization of this role
	 */
	@SerializedName("Organization")
	private OrganizationDTO organization;

	// User type is free text, not an enum, so any string from the JSON is accepted as is.
	@SerializedName("UserType")
	private String userType;

	public Boolean getHasSubordinates() {
		return hasSubordinates;
	}

	public MarketLevelDTO getMarketLevel() {
		return marketLevel;
	}

	// Role modules are a separate list from the organization's module list; nothing here keeps the
	// two in step.
	public List<ModuleDTO> getModuleList() {
		return moduleList;
	}

	public String getName() {
		return name;
	}

	// Returns the whole nested organization, which in turn nests its own module and settings
	// lists, so serializing a role writes that full tree.
	public OrganizationDTO getOrganization() {
		return organization;
	}

	public String getUserType() {
		return userType;
	}

	public void setHasSubordinates(Boolean hasSubordinates) {
		this.hasSubordinates = hasSubordinates;
	}

	public void setMarketLevel(MarketLevelDTO marketLevel) {
		this.marketLevel = marketLevel;
	}

	public void setModuleList(List<ModuleDTO> moduleList) {
		this.moduleList = moduleList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrganization(OrganizationDTO organization) {
		this.organization = organization;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

}
