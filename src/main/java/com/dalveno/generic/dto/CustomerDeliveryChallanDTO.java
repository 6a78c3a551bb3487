/*
 * Extends DeliveryChallanDTO with the customer, the invoices, the detail lines and the returns
 * that belong to one challan, each kept as its own list. It has no logic and does not cross-check
 * the lists against each other.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A delivery challan of customer invoices with the customer and the product lines delivered.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class CustomerDeliveryChallanDTO extends DeliveryChallanDTO {

	@SerializedName("Customer")
	private CustomerDTO customer;

	@SerializedName("InvoiceList")
	private List<CustomerInvoiceDTO> invoiceList;

	// Detail lines use DeliveryChallanDetailsDTO, independent of the CustomerInvoiceDTO entries in
	// the invoice list.
	@SerializedName("DetailList")
	private List<DeliveryChallanDetailsDTO> detailList;

	public CustomerDTO getCustomer() {
		return customer;
	}

	public void setCustomer(CustomerDTO customer) {
		this.customer = customer;
	}

	public List<CustomerInvoiceDTO> getInvoiceList() {
		return invoiceList;
	}

	public void setInvoiceList(List<CustomerInvoiceDTO> invoiceList) {
		this.invoiceList = invoiceList;
	}

	public List<DeliveryChallanDetailsDTO> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<DeliveryChallanDetailsDTO> detailList) {
		this.detailList = detailList;
	}

	// Placed after the other accessors, yet it is serialized like the other fields; null means no
	// returns were sent.
	@SerializedName("ReturnList")
	private List<CustomerReturnDTO> returnList;

	public List<CustomerReturnDTO> getReturnList() {
		return returnList;
	}

	public void setReturnList(List<CustomerReturnDTO> returnList) {
		this.returnList = returnList;
	}
}
