/*
 * Records one product return: who it concerns, what was returned and how much, why, a photo, and
 * where the return stands. Every field is a plain holder with no check between values, such as
 * refund against quantity. Under Jackson, nulls are left out and unknown keys are skipped.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * A product returned to a distributor (distributor return) or by a customer (customer return):
 * the product and quantity, the reason and note, its photo, its return status and approval.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class ReturnDTO extends BaseEntityDTO {

	// Null when the JSON names no distributor; this field alone does not tell a distributor return
	// from a customer return.
	@SerializedName("Distributor")
	private DistributorDTO distributor;

	@SerializedName("Product")
	private ProductDTO product;

	// Double, so fractional amounts pass through; zero and negative values are not rejected here.
	@SerializedName("Quantity")
	private Double quantity;

	// Free text, not a reference to a reason entity, so any wording is accepted.
	@SerializedName("ReturnReason")
	private String returnReason;

	@SerializedName("Note")
	private String note;

	// Image and ImageType travel as two separate Strings; nothing here ties the type to the image
	// content or requires both together.
	@SerializedName("Image")
	private String image;

	@SerializedName("ImageType")
	private String imageType;

	// Free text; no set of allowed status values is checked here.
	@SerializedName("Status")
	private String status;

	// Named isApproved, so the accessors are getIsApproved and setIsApproved, and Jackson derives
	// the property name isApproved from them.
	@SerializedName("IsApproved")
	private Boolean isApproved;

	// Boxed Double, so null means no refund value was sent, which differs from a refund of 0.0.
	@SerializedName("RefundAmount")
	private Double refundAmount;

	public DistributorDTO getDistributor() {
		return distributor;
	}

	public void setDistributor(DistributorDTO distributor) {
		this.distributor = distributor;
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

	public String getReturnReason() {
		return returnReason;
	}

	public void setReturnReason(String returnReason) {
		this.returnReason = returnReason;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Boolean getIsApproved() {
		return isApproved;
	}

	public void setIsApproved(Boolean isApproved) {
		this.isApproved = isApproved;
	}

	public Double getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(Double refundAmount) {
		this.refundAmount = refundAmount;
	}

	// Declared after the accessors but serialised like any other field; nothing here keeps it at
	// or below quantity.
	@SerializedName("RemainingQuantity")
	private Double remainingQuantity;

	public Double getRemainingQuantity() {
		return remainingQuantity;
	}

	public void setRemainingQuantity(Double remainingQuantity) {
		this.remainingQuantity = remainingQuantity;
	}
}
