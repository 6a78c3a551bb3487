/*
 * Gathers a customer's identity, contact details, two images, map position, type and its links to
 * markets, distributors, product lines and brands into one JSON-mapped object. It holds only
 * fields and accessors, with no logic, so every value can be null, and null values are left out
 * when Jackson writes it. Relations appear as lists of link DTOs, each with its own inherited id
 * and audit fields, apart from MarketList, which holds MarketDTO objects directly.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data Transfer Object for Customer. Images travel as base64 text with their type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class CustomerDTO extends BaseEntityDTO {

	// Name and code are separate strings; nothing here makes the code unique or non-empty.
	@SerializedName("CustomerName")
	private String customerName;
	@SerializedName("CustomerCode")
	private String customerCode;
	@SerializedName("OwnerName")
	private String ownerName;
	@SerializedName("Address")
	private String address;
	@SerializedName("Mobile")
	private String mobile;
	// Image and ImageType are set independently, so keep them in step when changing either.
	@SerializedName("Image")
	private String image;
	@SerializedName("ImageType")
	private String imageType;
	// The trade licence image follows the same text-plus-type pairing as Image, in its own two
	// fields.
	@SerializedName("TradeLicenseImage")
	private String tradeLicenseImage;
	@SerializedName("TradeLicenseImageType")
	private String tradeLicenseImageType;
	// Latitude and Longitude are separate Doubles, so a half-set position is possible and readers
	// should check both for null.
	@SerializedName("Latitude")
	private Double latitude;
	@SerializedName("Longitude")
	private Double longitude;
	@SerializedName("CustomerType")
	private CustomerTypeDTO customerType;
	// MarketList holds MarketDTO objects while CustomerMarketList holds link records; the two are
	// separate fields, and this class does not keep them in sync.
	@SerializedName("MarketList")
	private List<MarketDTO> marketList;
	@SerializedName("CustomerMarketList")
	private List<CustomerMarketDTO> customerMarketList;
	// Each link list is null when absent and then omitted on write, but is written as [] when
	// empty, so null and empty produce different JSON.
	@SerializedName("CustomerDistributorList")
	private List<CustomerDistributorDTO> customerDistributorList;
	@SerializedName("CustomerProductLineList")
	private List<CustomerProductLineDTO> customerProductLineList;
	@SerializedName("CustomerProductBrandList")
	private List<CustomerProductBrandDTO> customerProductBrandList;

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImageType() {
		return imageType;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public String getTradeLicenseImage() {
		return tradeLicenseImage;
	}

	public void setTradeLicenseImage(String tradeLicenseImage) {
		this.tradeLicenseImage = tradeLicenseImage;
	}

	public String getTradeLicenseImageType() {
		return tradeLicenseImageType;
	}

	public void setTradeLicenseImageType(String tradeLicenseImageType) {
		this.tradeLicenseImageType = tradeLicenseImageType;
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

	public CustomerTypeDTO getCustomerType() {
		return customerType;
	}

	public void setCustomerType(CustomerTypeDTO customerType) {
		this.customerType = customerType;
	}

	// Returns the stored list itself, not a copy, so edits made through it change this object; the
	// setters likewise keep the caller's list.
	public List<MarketDTO> getMarketList() {
		return marketList;
	}

	public void setMarketList(List<MarketDTO> marketList) {
		this.marketList = marketList;
	}

	public List<CustomerMarketDTO> getCustomerMarketList() {
		return customerMarketList;
	}

	public void setCustomerMarketList(List<CustomerMarketDTO> customerMarketList) {
		this.customerMarketList = customerMarketList;
	}

	public List<CustomerDistributorDTO> getCustomerDistributorList() {
		return customerDistributorList;
	}

	public void setCustomerDistributorList(List<CustomerDistributorDTO> customerDistributorList) {
		this.customerDistributorList = customerDistributorList;
	}

	public List<CustomerProductLineDTO> getCustomerProductLineList() {
		return customerProductLineList;
	}

	public void setCustomerProductLineList(List<CustomerProductLineDTO> customerProductLineList) {
		this.customerProductLineList = customerProductLineList;
	}

	public List<CustomerProductBrandDTO> getCustomerProductBrandList() {
		return customerProductBrandList;
	}

	public void setCustomerProductBrandList(List<CustomerProductBrandDTO> customerProductBrandList) {
		this.customerProductBrandList = customerProductBrandList;
	}
}
