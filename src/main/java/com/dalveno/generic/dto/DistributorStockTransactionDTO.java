/*
 * Bundles one distributor with a list of product stock entries into a single request body, on top
 * of the base entity fields.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Sets a distributor's stock of the listed products.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class DistributorStockTransactionDTO extends BaseEntityDTO {

	@SerializedName("Distributor")
	private DistributorDTO distributor;

	// Entries are ProductStockDTO, not DistributorStockDTO, so none carries a distributor of its
	// own and the distributor is given once, in the field above; the list is kept by reference.
	@SerializedName("ProductStockList")
	private List<ProductStockDTO> productStockList;

	public DistributorDTO getDistributor() {
		return distributor;
	}

	public void setDistributor(DistributorDTO distributor) {
		this.distributor = distributor;
	}

	public List<ProductStockDTO> getProductStockList() {
		return productStockList;
	}

	public void setProductStockList(List<ProductStockDTO> productStockList) {
		this.productStockList = productStockList;
	}
}
