/*
 * Names one tier of the market tree and gives it an integer rank, attached to each MarketDTO
 * through its marketLevel field.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Market level, ranked from the top of the market hierarchy (rank 1).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class MarketLevelDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;

	/**
	 * Boxed Integer, so a level sent without a rank stays null and must be checked before unboxing
	 * or comparing.
	 */
	@SerializedName("Rank")
	private Integer rank;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getRank() {
		return rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}
}
