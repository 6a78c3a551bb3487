/*
 * Carries a customer's return on top of ReturnDTO, with the customer, a stock flag and a list of
 * further returns of the same type, so one instance can hold a batch.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A customer's return; added in a batch through its list, approved with the stock it goes back to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class CustomerReturnDTO extends ReturnDTO {

	@SerializedName("Customer")
	private CustomerDTO customer;

	// A Boolean, not boolean, so it has three states; code that unboxes it must check for null
	// first or get a NullPointerException.
	@SerializedName("AddToMainStock")
	private Boolean addToMainStock;

	// Self-typed, so entries can nest lists of their own; the list is stored and returned by
	// reference, not copied.
	@SerializedName("List")
	private List<CustomerReturnDTO> list;

	public CustomerDTO getCustomer() {
		return customer;
	}

	public void setCustomer(CustomerDTO customer) {
		this.customer = customer;
	}

	public Boolean getAddToMainStock() {
		return addToMainStock;
	}

	public void setAddToMainStock(Boolean addToMainStock) {
		this.addToMainStock = addToMainStock;
	}

	public List<CustomerReturnDTO> getList() {
		return list;
	}

	public void setList(List<CustomerReturnDTO> list) {
		this.list = list;
	}
}
