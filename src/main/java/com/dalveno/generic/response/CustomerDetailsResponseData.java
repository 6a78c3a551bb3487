/*
 * Wraps one customer fetched by id. "Customer" is the key only for Gson; Jackson skips
 * @SerializedName and binds through the getter and setter.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of CustomerDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerDetailsResponseData {

	@SerializedName("Customer")
	private CustomerDTO customer;

	public CustomerDTO getCustomer() {
		return customer;
	}

	public void setCustomer(CustomerDTO customer) {
		this.customer = customer;
	}
}
