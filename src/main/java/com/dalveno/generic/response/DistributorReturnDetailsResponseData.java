/*
 * Carries one distributor return fetched by id. The "DistributorReturn" key applies under Gson
 * only; Jackson binds through the getter and setter and leaves the field null when the key is
 * missing.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorReturnDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of DistributorReturnDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DistributorReturnDetailsResponseData {

	@SerializedName("DistributorReturn")
	private DistributorReturnDTO distributorReturn;

	public DistributorReturnDTO getDistributorReturn() {
		return distributorReturn;
	}

	public void setDistributorReturn(DistributorReturnDTO distributorReturn) {
		this.distributorReturn = distributorReturn;
	}
}
