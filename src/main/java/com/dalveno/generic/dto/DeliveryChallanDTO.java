/*
 * Base transfer object for a delivery challan on top of ApproveDTO, holding the distributor, a
 * free-text address and a delivery status string; DistributorDeliveryChallanDTO extends it with
 * its lists.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * A delivery challan: the distributor, the delivery address and its DeliveryStatus name; IsApproved is set when it is received.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class DeliveryChallanDTO extends ApproveDTO {

	@SerializedName("Distributor")
	private DistributorDTO distributor;

	// Plain text, not a structured address, so no part of it is validated.
	@SerializedName("Address")
	private String address;

	// Stored as a string, so any value passes through; code comparing it with a status name must
	// match the text exactly.
	@SerializedName("DeliveryStatus")
	private String deliveryStatus;

	public DistributorDTO getDistributor() {
		return distributor;
	}

	public void setDistributor(DistributorDTO distributor) {
		this.distributor = distributor;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDeliveryStatus() {
		return deliveryStatus;
	}

	public void setDeliveryStatus(String deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}
}
