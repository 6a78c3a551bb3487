/*
 * Wraps one ProductLineDTO for a user's product line assignment. Jackson writes the listed base
 * fields first, ignores unknown keys and omits nulls, while Gson reads and writes the nested
 * object under ProductLine.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * A product line a user works with.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class UserProductLineDTO extends BaseEntityDTO {

	@SerializedName("ProductLine")
	private ProductLineDTO productLine;

	public ProductLineDTO getProductLine() {
		return productLine;
	}

	public void setProductLine(ProductLineDTO productLine) {
		this.productLine = productLine;
	}
}
