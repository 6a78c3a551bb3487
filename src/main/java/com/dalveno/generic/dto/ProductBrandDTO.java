/*
 * Describes a product brand with its name, commercial flag, generic and therapeutic groups and
 * brand product lines, mapped to JSON by Gson through @SerializedName and by Jackson with nulls
 * left out and unknown keys skipped.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data Transfer Object for ProductBrand
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class ProductBrandDTO extends BaseEntityDTO {

	@SerializedName("BrandProductLineList")
	private List<BrandProductLineDTO> brandProductLineList;
	// Primitive boolean, so it is false unless set and never null; Jackson's NON_NULL rule
	// therefore always writes it, naming it from isCommercial.
	@SerializedName("Commercial")
	private boolean commercial;
	@SerializedName("GenericGroup")
	private GenericGroupDTO genericGroup;
	@SerializedName("Name")
	private String name;

	@SerializedName("TherapeuticGroup")
	private TherapeuticGroupDTO therapeuticGroup;

	// Returns the stored list reference, which is null until set or parsed.
	public List<BrandProductLineDTO> getBrandProductLineList() {
		return brandProductLineList;
	}

	public GenericGroupDTO getGenericGroup() {
		return genericGroup;
	}

	public String getName() {
		return name;
	}

	public TherapeuticGroupDTO getTherapeuticGroup() {
		return therapeuticGroup;
	}

	public boolean isCommercial() {
		return commercial;
	}

	public void setBrandProductLineList(List<BrandProductLineDTO> brandProductLineList) {
		this.brandProductLineList = brandProductLineList;
	}

	// Taking a primitive, this setter cannot clear the flag to null the way the Boolean setter in
	// ProductDTO can.
	public void setCommercial(boolean commercial) {
		this.commercial = commercial;
	}

	public void setGenericGroup(GenericGroupDTO genericGroup) {
		this.genericGroup = genericGroup;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTherapeuticGroup(TherapeuticGroupDTO therapeuticGroup) {
		this.therapeuticGroup = therapeuticGroup;
	}

}
