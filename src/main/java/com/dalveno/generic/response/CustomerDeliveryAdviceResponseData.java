/*
 * Carries the delivery challan the server proposes for the invoices sent to the advice call.
 * Unknown keys are skipped, so extra fields in the answer do not make Jackson fail.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerDeliveryChallanDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of CustomerDeliveryAdviceResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerDeliveryAdviceResponseData {

	@SerializedName("CustomerDeliveryChallan")
	private CustomerDeliveryChallanDTO customerDeliveryChallan;

	public CustomerDeliveryChallanDTO getCustomerDeliveryChallan() {
		return customerDeliveryChallan;
	}

	public void setCustomerDeliveryChallan(CustomerDeliveryChallanDTO customerDeliveryChallan) {
		this.customerDeliveryChallan = customerDeliveryChallan;
	}
}
