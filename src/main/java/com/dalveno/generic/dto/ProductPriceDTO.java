/*
 * Links one product to a price and a VAT flag. ProductPriceListDTO holds these in its PriceList,
 * so each entry belongs to one price list.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Price of one product in a price list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ProductPriceDTO extends BaseEntityDTO {

	/**
	 * Typed as BaseEntityDTO rather than ProductDTO, so only the fields BaseEntityDTO declares are
	 * kept from the Product object.
	 */
	@SerializedName("Product")
	private BaseEntityDTO product;

	/**
	 * Boxed Double, so a missing price stays null instead of 0.0; any value, negative included, is
	 * accepted.
	 */
	@SerializedName("Price")
	private Double price;

	/**
	 * Null means the flag was not sent, which is not the same as false.
	 */
	@SerializedName("CalculateVat")
	private Boolean calculateVat;

	public BaseEntityDTO getProduct() {
		return product;
	}

	public void setProduct(BaseEntityDTO product) {
		this.product = product;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Boolean getCalculateVat() {
		return calculateVat;
	}

	public void setCalculateVat(Boolean calculateVat) {
		this.calculateVat = calculateVat;
	}
}
