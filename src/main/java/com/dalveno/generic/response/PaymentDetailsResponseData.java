/*
 * Holds the one payment of the details answer, which Gson reads from the "Payment" key; unknown
 * keys are ignored by Jackson.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.PaymentDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of PaymentDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentDetailsResponseData {

	/**
	 * Stays null when the key is absent.
	 */
	@SerializedName("Payment")
	private PaymentDTO payment;

	public PaymentDTO getPayment() {
		return payment;
	}

	public void setPayment(PaymentDTO payment) {
		this.payment = payment;
	}
}
