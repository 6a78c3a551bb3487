/*
 * Names one prescription source and lists the prescription types it covers, under the keys Name
 * and RxTypeList. RxFromCountDTO nests a whole RxFromDTO, so a count record can carry this type
 * list too.
 */
package com.dalveno.generic.dto;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * A source prescriptions come from, with the prescription types it covers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class RxFromDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;

	/**
	 * The getter returns this same list, so changes through it show here; null means no types were
	 * sent.
	 */
	@SerializedName("RxTypeList")
	private List<PrescriptionTypeDTO> rxTypeList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<PrescriptionTypeDTO> getRxTypeList() {
		return rxTypeList;
	}

	public void setRxTypeList(List<PrescriptionTypeDTO> rxTypeList) {
		this.rxTypeList = rxTypeList;
	}
}
