/*
 * Describes a visit type for JSON transfer: a name, three flags saying what a visit of this type
 * needs, and the list of input fields. Gson uses the quoted keys; Jackson ignores unknown keys and
 * omits nulls.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Type of a visit, whether it needs a customer, doctor or site, and the fields it asks for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class VisitTypeDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;

	/**
	 * Each flag is a boxed Boolean, so null, meaning the key was absent, must be handled apart
	 * from false; the class does not make the three exclusive.
	 */
	@SerializedName("CustomerRequired")
	private Boolean customerRequired;

	@SerializedName("DoctorRequired")
	private Boolean doctorRequired;

	@SerializedName("SiteRequired")
	private Boolean siteRequired;

	/**
	 * Kept in the order received; each field carries its own sequence, which nothing here sorts
	 * by.
	 */
	@SerializedName("FieldList")
	private List<VisitTypeFieldDTO> fieldList;

	public List<VisitTypeFieldDTO> getFieldList() {
		return fieldList;
	}

	public void setFieldList(List<VisitTypeFieldDTO> fieldList) {
		this.fieldList = fieldList;
	}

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
