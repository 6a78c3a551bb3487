/*
 * Carries one distributor invoice fetched by id. Gson uses the key "DistributorInvoice"; Jackson
 * ignores @SerializedName and binds the field through its accessors, leaving it null when absent.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorInvoiceDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of DistributorInvoiceResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DistributorInvoiceResponseData {

	@SerializedName("DistributorInvoice")
	private DistributorInvoiceDTO distributorInvoice;

	public DistributorInvoiceDTO getDistributorInvoice() {
		return distributorInvoice;
	}

	public void setDistributorInvoice(DistributorInvoiceDTO distributorInvoice) {
		this.distributorInvoice = distributorInvoice;
	}
}
