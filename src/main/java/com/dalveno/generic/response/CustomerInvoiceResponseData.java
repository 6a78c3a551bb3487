/*
 * Carries one customer invoice fetched by id, with unknown keys skipped. The "CustomerInvoice" key
 * applies under Gson only; Jackson binds through the getter and setter.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerInvoiceDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of CustomerInvoiceResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerInvoiceResponseData {

	@SerializedName("CustomerInvoice")
	private CustomerInvoiceDTO customerInvoice;

	public CustomerInvoiceDTO getCustomerInvoice() {
		return customerInvoice;
	}

	public void setCustomerInvoice(CustomerInvoiceDTO customerInvoice) {
		this.customerInvoice = customerInvoice;
	}
}
