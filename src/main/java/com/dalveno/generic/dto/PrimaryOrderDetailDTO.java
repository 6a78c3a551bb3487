/*
 * Extends the shared line fields of OrderDetailsBaseDTO with one link to a distributor return,
 * under the key DistributorReturn. Jackson writes the named properties first.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * One product line of a distributor (primary) order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class PrimaryOrderDetailDTO extends OrderDetailsBaseDTO {

	// Null unless this line is tied to a return; it holds a single DistributorReturnDTO, not a
	// list.
	@SerializedName("DistributorReturn")
	private DistributorReturnDTO distributorReturn;

	public DistributorReturnDTO getDistributorReturn() {
		return distributorReturn;
	}

	public void setDistributorReturn(DistributorReturnDTO distributorReturn) {
		this.distributorReturn = distributorReturn;
	}
}
