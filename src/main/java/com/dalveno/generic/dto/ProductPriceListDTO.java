/*
 * Groups ProductPriceDTO entries under one name and a validity range. Each value is stored as
 * received and returned by plain accessors, with no link checked between the dates and the
 * entries.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Price list with its validity dates ("yyyy-MM-dd") and prices.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ProductPriceListDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;

	/**
	 * The format noted above is not enforced, and no check keeps ValidFrom on or before ValidTo;
	 * either may be null.
	 */
	@SerializedName("ValidFrom")
	private String validFrom;

	@SerializedName("ValidTo")
	private String validTo;

	/**
	 * Nothing here stops two entries for the same product, and the getter hands back this same
	 * list rather than a copy.
	 */
	@SerializedName("PriceList")
	private List<ProductPriceDTO> priceList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(String validFrom) {
		this.validFrom = validFrom;
	}

	public String getValidTo() {
		return validTo;
	}

	public void setValidTo(String validTo) {
		this.validTo = validTo;
	}

	public List<ProductPriceDTO> getPriceList() {
		return priceList;
	}

	public void setPriceList(List<ProductPriceDTO> priceList) {
		this.priceList = priceList;
	}
}
