/*
 * Carries one distributor invoice on top of OrderBaseDTO: the primary order it bills, a status
 * string and its detail lines. It has no customer field, unlike CustomerInvoiceDTO, and its lines
 * use the key InvoiceDetailList instead of CustomerInvoiceDetailList.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * An invoice of a distributor order: its order, status (OrderStatus name) and lines.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class DistributorInvoiceDTO extends OrderBaseDTO {

	// Nested as a whole PrimaryOrderDTO under the key Order, so Gson reads the order's own fields
	// rather than a bare id.
	@SerializedName("Order")
	private PrimaryOrderDTO order;

	@SerializedName("Status")
	private String status;

	@SerializedName("InvoiceDetailList")
	private List<DistributorInvoiceDetailDTO> invoiceDetailList;

	public PrimaryOrderDTO getOrder() {
		return order;
	}

	public void setOrder(PrimaryOrderDTO order) {
		this.order = order;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<DistributorInvoiceDetailDTO> getInvoiceDetailList() {
		return invoiceDetailList;
	}

	public void setInvoiceDetailList(List<DistributorInvoiceDetailDTO> invoiceDetailList) {
		this.invoiceDetailList = invoiceDetailList;
	}
}
