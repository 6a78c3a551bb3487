/*
 * Names a chemist type and links it to a product price list, nested as a full ProductPriceListDTO.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * Data Transfer Object for ChemistType
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class ChemistTypeDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;
	// The price list travels whole under "PriceList"; when it is null it is omitted, so readers
	// must handle a chemist type without one.
	@SerializedName("PriceList")
	private ProductPriceListDTO priceList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ProductPriceListDTO getPriceList() {
		return priceList;
	}

	public void setPriceList(ProductPriceListDTO priceList) {
		this.priceList = priceList;
	}
}
