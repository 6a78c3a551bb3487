/*
 * Describes one line of a visit as five independent, nullable fields. No code here ties
 * promotionType to whether brand or product is set, so any combination received from JSON is kept
 * as is.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * One item given on a doctor visit: a promoted brand, or a product with its quantity as gift, sample, journal or PPM.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DoctorVisitDetailDTO extends BaseEntityDTO {

	/**
	 * The promotion type is a free String, not an enum, so any value the server sends is stored
	 * unchanged.
	 */
	@SerializedName("PromotionType")
	private String promotionType;
	@SerializedName("Brand")
	private ProductBrandDTO brand;
	@SerializedName("Product")
	private ProductDTO product;
	/**
	 * Boxed Double: it is null when the key is absent, so unboxing it to double without a check
	 * throws NullPointerException.
	 */
	@SerializedName("Quantity")
	private Double quantity;
	@SerializedName("DoctorVisitType")
	private DoctorVisitTypeDTO doctorVisitType;

	public String getPromotionType() {
		return promotionType;
	}

	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}

	public ProductBrandDTO getBrand() {
		return brand;
	}

	public void setBrand(ProductBrandDTO brand) {
		this.brand = brand;
	}

	public ProductDTO getProduct() {
		return product;
	}

	public void setProduct(ProductDTO product) {
		this.product = product;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public DoctorVisitTypeDTO getDoctorVisitType() {
		return doctorVisitType;
	}

	public void setDoctorVisitType(DoctorVisitTypeDTO doctorVisitType) {
		this.doctorVisitType = doctorVisitType;
	}
}
