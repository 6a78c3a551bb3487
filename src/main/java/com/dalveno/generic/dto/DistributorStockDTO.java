/*
 * Stock entry for a distributor: the stock fields come from ProductStockDTO, and this subclass
 * adds only the distributor that holds them.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * Quantity of one product in a distributor's main stock.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class DistributorStockDTO extends ProductStockDTO {

	// Gson maps this to the key Distributor; the value is the full nested distributor and is null
	// when absent.
	@SerializedName("Distributor")
	private DistributorDTO distributor;

	public DistributorDTO getDistributor() {
		return distributor;
	}

	public void setDistributor(DistributorDTO distributor) {
		this.distributor = distributor;
	}
}
