/*
 * Adds the order's lines, under the key PrimaryOrderDetailList, to the order fields inherited from
 * OrderBaseDTO. When Jackson writes it, the listed names that match properties come first in that
 * order and the rest follow.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A distributor (primary) order with its product lines.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class PrimaryOrderDTO extends OrderBaseDTO {

	// Null when no lines were sent; an empty list means an order with no lines.
	@SerializedName("PrimaryOrderDetailList")
	private List<PrimaryOrderDetailDTO> primaryOrderDetailList;

	public List<PrimaryOrderDetailDTO> getPrimaryOrderDetailList() {
		return primaryOrderDetailList;
	}

	public void setPrimaryOrderDetailList(List<PrimaryOrderDetailDTO> primaryOrderDetailList) {
		this.primaryOrderDetailList = primaryOrderDetailList;
	}
}
