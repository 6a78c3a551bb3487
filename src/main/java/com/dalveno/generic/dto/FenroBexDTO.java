/*
 * Extends OrderBaseDTO with a customer and a list of FenroBexDetailDTO lines. JsonPropertyOrder
 * makes Jackson write the listed inherited base fields first, and the two added fields follow
 * them.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A customer (secondary) order, placed for a customer through a distributor, with its product lines.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class FenroBexDTO extends OrderBaseDTO {

	@SerializedName("Customer")
	private CustomerDTO customer;

	// The list is stored and returned by reference. No total is summed from it in this class.
	@SerializedName("FenroBexDetailList")
	private List<FenroBexDetailDTO> fenroBexDetailList;

	public CustomerDTO getCustomer() {
		return customer;
	}

	public void setCustomer(CustomerDTO customer) {
		this.customer = customer;
	}

	public List<FenroBexDetailDTO> getFenroBexDetailList() {
		return fenroBexDetailList;
	}

	public void setFenroBexDetailList(List<FenroBexDetailDTO> fenroBexDetailList) {
		this.fenroBexDetailList = fenroBexDetailList;
	}
}
