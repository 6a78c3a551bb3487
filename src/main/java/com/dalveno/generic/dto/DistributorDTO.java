/*
 * Transfer object for a distributor with its name, code, address, image and the product lines and
 * brands it serves, on top of the base entity fields. Several DTOs here nest it under a
 * Distributor key, so a field added to it travels inside their payloads as well.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data Transfer Object for Distributor, with the product lines and brands it serves
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class DistributorDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;
	@SerializedName("Code")
	private String code;
	@SerializedName("Address")
	private String address;
	// A string, so it holds whatever form of image data or reference the sender put in; this class
	// neither loads nor checks it.
	@SerializedName("Image")
	private String image;
	// Both lists are stored and returned by reference and are null, not empty, when their keys are
	// absent, so check for null before looping.
	@SerializedName("ProductLineList")
	private List<ProductLineDTO> productLineList;
	@SerializedName("ProductBrandList")
	private List<ProductBrandDTO> productBrandList;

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public List<ProductLineDTO> getProductLineList() {
		return productLineList;
	}

	public void setProductLineList(List<ProductLineDTO> productLineList) {
		this.productLineList = productLineList;
	}

	public List<ProductBrandDTO> getProductBrandList() {
		return productBrandList;
	}

	public void setProductBrandList(List<ProductBrandDTO> productBrandList) {
		this.productBrandList = productBrandList;
	}
}
