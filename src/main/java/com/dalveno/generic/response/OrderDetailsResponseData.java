/*
 * Holds the one order of the details answer, read by Gson from the "Order" key; Jackson skips
 * unknown keys.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.OrderDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of OrderDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderDetailsResponseData {

	/**
	 * Stays null if the key is absent.
	 */
	@SerializedName("Order")
	private OrderDTO order;

	public OrderDTO getOrder() {
		return order;
	}

	public void setOrder(OrderDTO order) {
		this.order = order;
	}
}
