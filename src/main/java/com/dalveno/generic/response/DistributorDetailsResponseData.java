/*
 * Wraps one distributor fetched by id, with unknown keys skipped. "Distributor" is the key only
 * when Gson maps the class; Jackson binds through the getter and setter.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of DistributorDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DistributorDetailsResponseData {

	@SerializedName("Distributor")
	private DistributorDTO distributor;

	public DistributorDTO getDistributor() {
		return distributor;
	}

	public void setDistributor(DistributorDTO distributor) {
		this.distributor = distributor;
	}
}
