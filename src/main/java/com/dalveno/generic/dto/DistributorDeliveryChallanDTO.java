/*
 * Extends DeliveryChallanDTO with three lists: the distributor invoices it covers, the delivered
 * product lines and the distributor returns. Each list is kept and returned by reference, and each
 * is null when its key is not sent.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A delivery challan of distributor invoices with the product lines delivered.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class DistributorDeliveryChallanDTO extends DeliveryChallanDTO {

	@SerializedName("InvoiceList")
	private List<DistributorInvoiceDTO> invoiceList;

	// Typed as the base line class, so Java code may put either subclass here, but Gson
	// deserializes every entry as a plain DeliveryChallanDetailsDTO.
	@SerializedName("DetailList")
	private List<DeliveryChallanDetailsDTO> detailList;

	public List<DistributorInvoiceDTO> getInvoiceList() {
		return invoiceList;
	}

	public void setInvoiceList(List<DistributorInvoiceDTO> invoiceList) {
		this.invoiceList = invoiceList;
	}

	public List<DeliveryChallanDetailsDTO> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<DeliveryChallanDetailsDTO> detailList) {
		this.detailList = detailList;
	}

	// Null, not empty, when ReturnList is not sent, so callers must check it before iterating.
	@SerializedName("ReturnList")
	private List<DistributorReturnDTO> returnList;

	public List<DistributorReturnDTO> getReturnList() {
		return returnList;
	}

	public void setReturnList(List<DistributorReturnDTO> returnList) {
		this.returnList = returnList;
	}
}
