/*
 * Extends ApproveDTO with the distributor, approver, money figures and completion state that its
 * subclasses share. Every field is a boxed type or reference, so each is null when its key is
 * missing, and Jackson then omits it when writing.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * Fields shared by distributor (primary) and customer (secondary) orders and by their invoices: the distributor, approval, totals, additional discount and adjustment, and whether the order is complete (fully invoiced or closed).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class OrderBaseDTO extends ApproveDTO {

	// Distributor of the order as a nested DistributorDTO.
	@SerializedName("Distributor")
	private DistributorDTO distributor;

	// Free text rather than an enum; any value the server sends is accepted as is.
	@SerializedName("OrderType")
	private String orderType;

	// Approving user as a full UserDTO.
	@SerializedName("ApprovedBy")
	private UserDTO approvedBy;

	// Named isComplete, so the accessors are getIsComplete and setIsComplete, and Jackson takes
	// the property name from those accessors.
	@SerializedName("IsComplete")
	private Boolean isComplete;

	// Kept apart from isComplete; nothing here sets isComplete from it.
	@SerializedName("InvoiceCount")
	private Integer invoiceCount;

	// Stored as given; the class does not apply it to totalAmount, so a totalAmount of 500 stays
	// 500 when this is set to 20.
	@SerializedName("AdditionalDiscount")
	private Double additionalDiscount;

	// Likewise not folded into totalAmount here; its sign and meaning are whatever the sender
	// uses.
	@SerializedName("Adjustment")
	private Double adjustment;

	// Not recomputed from additionalDiscount or adjustment; it changes only through its setter or
	// deserialization.
	@SerializedName("TotalAmount")
	private Double totalAmount;

	@SerializedName("Remarks")
	private String remarks;

	public DistributorDTO getDistributor() {
		return distributor;
	}

	public void setDistributor(DistributorDTO distributor) {
		this.distributor = distributor;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public UserDTO getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(UserDTO approvedBy) {
		this.approvedBy = approvedBy;
	}

	public Boolean getIsComplete() {
		return isComplete;
	}

	public void setIsComplete(Boolean isComplete) {
		this.isComplete = isComplete;
	}

	public Integer getInvoiceCount() {
		return invoiceCount;
	}

	public void setInvoiceCount(Integer invoiceCount) {
		this.invoiceCount = invoiceCount;
	}

	public Double getAdditionalDiscount() {
		return additionalDiscount;
	}

	public void setAdditionalDiscount(Double additionalDiscount) {
		this.additionalDiscount = additionalDiscount;
	}

	public Double getAdjustment() {
		return adjustment;
	}

	public void setAdjustment(Double adjustment) {
		this.adjustment = adjustment;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
