/*
 * Holds one site's identity, contact, location, type, owner details and approval flags, plus lists
 * linking it to markets and product lines through SiteMarketDTO and SiteProductLineDTO wrappers.
 * Gson maps each field by its capitalised key, and Jackson ignores unknown input properties and
 * leaves null members out of its output. The class only stores values: nothing here checks them or
 * derives one from another.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Site visited by the field force.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class SiteDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;

	@SerializedName("Code")
	private String code;

	@SerializedName("SecondaryCode")
	private String secondaryCode;

	@SerializedName("Address")
	private String address;

	@SerializedName("Mobile")
	private String mobile;

	/**
	 * Latitude and longitude are separate nullable Double values and nothing here pairs them, so
	 * one may be set while the other is null; a null coordinate is omitted from Jackson output
	 * rather than sent as 0.
	 */
	@SerializedName("Latitude")
	private Double latitude;

	@SerializedName("Longitude")
	private Double longitude;

	/**
	 * Site type and owner type are nested objects rather than plain names, so each is serialized
	 * with its own fields, such as its Name.
	 */
	@SerializedName("SiteType")
	private SiteTypeDTO siteType;

	@SerializedName("OwnerType")
	private SiteOwnerTypeDTO ownerType;

	@SerializedName("OwnerName")
	private String ownerName;

	@SerializedName("OwnerMobile")
	private String ownerMobile;

	@SerializedName("OwnerEmail")
	private String ownerEmail;

	/**
	 * Each list element wraps one market or one product line. The setters store the given list
	 * reference as is, so later changes to that list show through the getters.
	 */
	@SerializedName("SiteMarketList")
	private List<SiteMarketDTO> siteMarketList;

	@SerializedName("SiteProductLineList")
	private List<SiteProductLineDTO> siteProductLineList;

	@SerializedName("Image")
	private String image;

	/**
	 * IsApproved and CanApprove are separate nullable flags, and this class does not tie one to
	 * the other.
	 */
	@SerializedName("IsApproved")
	private Boolean isApproved;

	@SerializedName("CanApprove")
	private Boolean canApprove;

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

	public String getSecondaryCode() {
		return secondaryCode;
	}

	public void setSecondaryCode(String secondaryCode) {
		this.secondaryCode = secondaryCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public SiteTypeDTO getSiteType() {
		return siteType;
	}

	public void setSiteType(SiteTypeDTO siteType) {
		this.siteType = siteType;
	}

	public SiteOwnerTypeDTO getOwnerType() {
		return ownerType;
	}

	public void setOwnerType(SiteOwnerTypeDTO ownerType) {
		this.ownerType = ownerType;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getOwnerMobile() {
		return ownerMobile;
	}

	public void setOwnerMobile(String ownerMobile) {
		this.ownerMobile = ownerMobile;
	}

	public String getOwnerEmail() {
		return ownerEmail;
	}

	public void setOwnerEmail(String ownerEmail) {
		this.ownerEmail = ownerEmail;
	}

	public List<SiteMarketDTO> getSiteMarketList() {
		return siteMarketList;
	}

	public void setSiteMarketList(List<SiteMarketDTO> siteMarketList) {
		this.siteMarketList = siteMarketList;
	}

	public List<SiteProductLineDTO> getSiteProductLineList() {
		return siteProductLineList;
	}

	public void setSiteProductLineList(List<SiteProductLineDTO> siteProductLineList) {
		this.siteProductLineList = siteProductLineList;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * Because the getter is named getIsApproved, Jackson sees this property as isApproved, while
	 * Gson uses the field's IsApproved key.
	 */
	public Boolean getIsApproved() {
		return isApproved;
	}

	public void setIsApproved(Boolean isApproved) {
		this.isApproved = isApproved;
	}

	public Boolean getCanApprove() {
		return canApprove;
	}

	public void setCanApprove(Boolean canApprove) {
		this.canApprove = canApprove;
	}
}
