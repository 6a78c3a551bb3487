/*
 * Extends OrderDetailsBaseDTO with one optional nested CustomerReturnDTO. JsonPropertyOrder makes
 * Jackson write the listed base fields ahead of it.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * One product line of a customer (secondary) order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class FenroBexDetailDTO extends OrderDetailsBaseDTO {

	// Null when the line has no "CustomerReturn" key, and then omitted on output because of
	// NON_NULL.
	@SerializedName("CustomerReturn")
	private CustomerReturnDTO customerReturn;

	public CustomerReturnDTO getCustomerReturn() {
		return customerReturn;
	}

	public void setCustomerReturn(CustomerReturnDTO customerReturn) {
		this.customerReturn = customerReturn;
	}
}
