package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Type of a visit, and whether it needs a customer, doctor or site.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class VisitTypeDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;

	@SerializedName("CustomerRequired")
	private Boolean customerRequired;

	@SerializedName("DoctorRequired")
	private Boolean doctorRequired;

	@SerializedName("SiteRequired")
	private Boolean siteRequired;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean getCustomerRequired() {
		return customerRequired;
	}

	public void setCustomerRequired(Boolean customerRequired) {
		this.customerRequired = customerRequired;
	}

	public Boolean getDoctorRequired() {
		return doctorRequired;
	}

	public void setDoctorRequired(Boolean doctorRequired) {
		this.doctorRequired = doctorRequired;
	}

	public Boolean getSiteRequired() {
		return siteRequired;
	}

	public void setSiteRequired(Boolean siteRequired) {
		this.siteRequired = siteRequired;
	}
}
