/*
 * Carries one customer invoice on top of OrderBaseDTO: the order it bills, the customer, a status
 * string and its detail lines. The getters and setters only store and return references, so
 * nothing is checked or derived here.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * An invoice of a customer order: its order, customer, status (OrderStatus name) and lines.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class CustomerInvoiceDTO extends OrderBaseDTO {

	@SerializedName("Order")
	private FenroBexDTO order;

	@SerializedName("Customer")
	private CustomerDTO customer;

	// Kept as free text rather than an enum, so any string is accepted and no status value is
	// validated in this class.
	@SerializedName("Status")
	private String status;

	// The setter keeps the caller's list and the getter hands back the same list, so edits through
	// either change this invoice; it is null, not empty, when not sent.
	@SerializedName("CustomerInvoiceDetailList")
	private List<CustomerInvoiceDetailsDTO> customerInvoiceDetailList;

	public FenroBexDTO getOrder() {
		return order;
	}

	public void setOrder(FenroBexDTO order) {
		this.order = order;
	}

	public CustomerDTO getCustomer() {
		return customer;
	}

	public void setCustomer(CustomerDTO customer) {
		this.customer = customer;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<CustomerInvoiceDetailsDTO> getCustomerInvoiceDetailList() {
		return customerInvoiceDetailList;
	}

	public void setCustomerInvoiceDetailList(List<CustomerInvoiceDetailsDTO> customerInvoiceDetailList) {
		this.customerInvoiceDetailList = customerInvoiceDetailList;
	}
}
