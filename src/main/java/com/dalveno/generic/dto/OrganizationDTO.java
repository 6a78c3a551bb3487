/*
 * Holds an organization's contact details, codes, logo fields and its lists of modules and
 * settings as a plain bean that Gson and Jackson turn to and from JSON. Gson reads and writes each
 * field under the capitalized key given in its @SerializedName, while Jackson does not read that
 * annotation and takes property names from the get and set pairs. Jackson leaves out null fields
 * when writing and skips unknown keys when reading. Nothing is validated, derived or copied, so
 * every value is exactly what was last set or parsed.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data Transfer Object class for Organization
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class OrganizationDTO extends BaseEntityDTO {

	/**
	 * Address of this organization
	 */
	@SerializedName("Address")
	private String address;
	/**
	 * Organization code
	 */
	@SerializedName("Code")
	private String code;
	/**
	 * Email for the organization
	 */
	@SerializedName("Email")
	private String email;
	/**
	 * Logo image string
	 */
	@SerializedName("Logo")
	private String logo;
	/**
	 * Logo type
	 */
	@SerializedName("LogoType")
	private String logoType;

	/**
	 * Mobile number of the organization
	 */
	@SerializedName("Mobile")
	private String mobile;
	/**
	 * List of modules associated with this organization
	 */
	@SerializedName("ModuleList")
	private List<ModuleDTO> moduleList;
	/**
	 * Name of the organization
	 */
	@SerializedName("Name")
	private String name;
	/**
	 * Phone number of the organization
	 */
	@SerializedName("Phone")
	private String phone;

	/**
	 * List of all organization settings
	 */
	@SerializedName("SettingsList")
	private List<ModularSettingsDTO> settingsList;
	/**
	 * Short name
	 */
	@SerializedName("ShortName")
	private String shortName;
	/**
	 * Thumbnail
	 */
	@SerializedName("Thumbnail")
	private String thumbnail;

	// Each String getter returns null when its key was absent from the parsed JSON, since no field
	// has a default value.
	public String getAddress() {
		return address;
	}

	public String getCode() {
		return code;
	}

	public String getEmail() {
		return email;
	}

	public String getLogo() {
		return logo;
	}

	public String getLogoType() {
		return logoType;
	}

	public String getMobile() {
		return mobile;
	}

	// Returns the stored list itself, not a copy, so adding to or removing from it changes this
	// organization's modules directly.
	public List<ModuleDTO> getModuleList() {
		return moduleList;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	// Like the module list, the settings list is shared by reference and is null until set or
	// parsed.
	public List<ModularSettingsDTO> getSettingsList() {
		return settingsList;
	}

	public String getShortName() {
		return shortName;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setLogoType(String logoType) {
		this.logoType = logoType;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	// Stores the caller's list reference, so later changes the caller makes to that list show up
	// here and in the next serialization.
	public void setModuleList(List<ModuleDTO> moduleList) {
		this.moduleList = moduleList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSettingsList(List<ModularSettingsDTO> settingsList) {
		this.settingsList = settingsList;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

}
