/*
 * Carries one distributor delivery challan fetched by id. It has the same shape as the advice
 * payload but is a separate type, so each endpoint keeps its own answer class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorDeliveryChallanDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Data block of DistributorDeliveryDetailsResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DistributorDeliveryDetailsResponseData {

	/**
	 * Gson reads this key; Jackson ignores the annotation and finds the challan through the public
	 * getter and setter.
	 */
	@SerializedName("DistributorDeliveryChallan")
	private DistributorDeliveryChallanDTO distributorDeliveryChallan;

	public DistributorDeliveryChallanDTO getDistributorDeliveryChallan() {
		return distributorDeliveryChallan;
	}

	public void setDistributorDeliveryChallan(DistributorDeliveryChallanDTO distributorDeliveryChallan) {
		this.distributorDeliveryChallan = distributorDeliveryChallan;
	}
}
