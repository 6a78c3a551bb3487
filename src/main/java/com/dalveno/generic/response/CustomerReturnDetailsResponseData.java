/*
 * Carries one customer return fetched by id. Gson uses the key "CustomerReturn"; Jackson ignores
 * that annotation and binds the field through its accessors.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerReturnDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of CustomerReturnDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerReturnDetailsResponseData {

	@SerializedName("CustomerReturn")
	private CustomerReturnDTO customerReturn;

	public CustomerReturnDTO getCustomerReturn() {
		return customerReturn;
	}

	public void setCustomerReturn(CustomerReturnDTO customerReturn) {
		this.customerReturn = customerReturn;
	}
}
