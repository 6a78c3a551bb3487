/*
 * Describes one campaign: its name, text, dates and audience flags, the product and quantity it
 * asks for, and the products it offers. All values are stored as given with no checks between
 * them. Under Jackson, nulls are omitted when writing and unknown keys are skipped when reading.
 * The names in the property order are written first when they match properties.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data Transfer Object for a product campaign: what must be bought and which products are offered for it
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class ProductCampaignDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;
	@SerializedName("Description")
	private String description;
	// Conditions are kept as free text; no rule is parsed from them or enforced here.
	@SerializedName("Conditions")
	private String conditions;
	// Both dates are plain text; nothing here parses them or checks that the start is not after
	// the end.
	@SerializedName("StartDate")
	private String startDate;
	@SerializedName("EndDate")
	private String endDate;
	// The two audience flags are independent, so a campaign can be marked for distributors,
	// customers, both or neither; null means the flag was not sent.
	@SerializedName("ApplicableForDistributor")
	private Boolean applicableForDistributor;
	@SerializedName("ApplicableForCustomer")
	private Boolean applicableForCustomer;
	// A single DistributorTypeDTO, not a list, so at most one distributor type is named per
	// campaign; customerType below works the same way.
	@SerializedName("DistributorType")
	private DistributorTypeDTO distributorType;
	@SerializedName("CustomerType")
	private CustomerTypeDTO customerType;
	// The product paired with quantity below; the two are separate fields, and nothing requires
	// one when the other is set.
	@SerializedName("Product")
	private ProductDTO product;
	// Double, so fractional amounts pass through unchanged; zero and negative values are not
	// rejected.
	@SerializedName("Quantity")
	private Double quantity;
	// The getter returns this same list object, so edits made through it change the campaign.
	@SerializedName("OfferProductList")
	private List<OfferProductDTO> offerProductList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getConditions() {
		return conditions;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public Boolean getApplicableForDistributor() {
		return applicableForDistributor;
	}

	public void setApplicableForDistributor(Boolean applicableForDistributor) {
		this.applicableForDistributor = applicableForDistributor;
	}

	public Boolean getApplicableForCustomer() {
		return applicableForCustomer;
	}

	public void setApplicableForCustomer(Boolean applicableForCustomer) {
		this.applicableForCustomer = applicableForCustomer;
	}

	public DistributorTypeDTO getDistributorType() {
		return distributorType;
	}

	public void setDistributorType(DistributorTypeDTO distributorType) {
		this.distributorType = distributorType;
	}

	public CustomerTypeDTO getCustomerType() {
		return customerType;
	}

	public void setCustomerType(CustomerTypeDTO customerType) {
		this.customerType = customerType;
	}

	public ProductDTO getProduct() {
		return product;
	}

	public void setProduct(ProductDTO product) {
		this.product = product;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public List<OfferProductDTO> getOfferProductList() {
		return offerProductList;
	}

	public void setOfferProductList(List<OfferProductDTO> offerProductList) {
		this.offerProductList = offerProductList;
	}
}
