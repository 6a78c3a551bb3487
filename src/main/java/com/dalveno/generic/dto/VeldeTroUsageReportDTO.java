/*
 * Reports, for one product, three quantities read from JSON; the class stores each as given and
 * computes none from the others.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * A product's sample usage in a month: allocated, used and remaining quantities.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class VeldeTroUsageReportDTO extends BaseEntityDTO {

	@SerializedName("Product")
	private ProductDTO product;

	@SerializedName("Allocated")
	private Double allocated;

	@SerializedName("Used")
	private Double used;

	/**
	 * Not derived here: nothing enforces remaining = allocated - used, so allocated 10.0 and used
	 * 4.0 need not come with remaining 6.0; show the value sent rather than recomputing it
	 * silently.
	 */
	@SerializedName("Remaining")
	private Double remaining;

	public ProductDTO getProduct() {
		return product;
	}

	public void setProduct(ProductDTO product) {
		this.product = product;
	}

	public Double getAllocated() {
		return allocated;
	}

	public void setAllocated(Double allocated) {
		this.allocated = allocated;
	}

	public Double getUsed() {
		return used;
	}

	public void setUsed(Double used) {
		this.used = used;
	}

	public Double getRemaining() {
		return remaining;
	}

	public void setRemaining(Double remaining) {
		this.remaining = remaining;
	}
}
