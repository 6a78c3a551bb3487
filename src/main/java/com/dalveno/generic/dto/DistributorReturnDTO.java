/*
 * Carries a distributor's return on top of ReturnDTO, with a flag for the source stock and a
 * self-typed list, so one instance can hold a batch of returns.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A distributor's return, taken from its main or its return stock; added in a batch through its list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class DistributorReturnDTO extends ReturnDTO {

	// Nullable Boolean: null is distinct from false, and unboxing it without a null check throws a
	// NullPointerException.
	@SerializedName("ReturnFromMainStock")
	private Boolean returnFromMainStock;

	// The list is stored and returned by reference, and its entries may carry lists of their own.
	@SerializedName("List")
	private List<DistributorReturnDTO> list;

	public Boolean getReturnFromMainStock() {
		return returnFromMainStock;
	}

	public void setReturnFromMainStock(Boolean returnFromMainStock) {
		this.returnFromMainStock = returnFromMainStock;
	}

	public List<DistributorReturnDTO> getList() {
		return list;
	}

	public void setList(List<DistributorReturnDTO> list) {
		this.list = list;
	}
}
