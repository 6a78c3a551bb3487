/*
 * Describes one node of a market tree: its name and code, the level it sits at, and links upward
 * through a single parent and a list of parents, plus two references held only as base entities.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Market (territory) in the market hierarchy.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class MarketDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;

	@SerializedName("Code")
	private String code;

	/**
	 * Tier of this market in the tree, as a MarketLevelDTO with its own name and rank.
	 */
	@SerializedName("MarketLevel")
	private MarketLevelDTO marketLevel;

	/**
	 * Same type as the enclosing class, so a chain of parents nests as deep as the JSON does, each
	 * level able to carry its own parent.
	 */
	@SerializedName("Parent")
	private MarketDTO parent;

	/**
	 * Set independently of parent; the setters do not keep the two in step.
	 */
	@SerializedName("ParentList")
	private List<MarketDTO> parentList;

	/**
	 * Typed as BaseEntityDTO, so only the fields BaseEntityDTO declares are read into it and any
	 * other keys in this object are dropped.
	 */
	@SerializedName("EffectivePriceList")
	private BaseEntityDTO effectivePriceList;

	/**
	 * Same shape as effectivePriceList: only BaseEntityDTO's fields are kept.
	 */
	@SerializedName("EffectiveTorbeVia")
	private BaseEntityDTO effectiveTorbeVia;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public MarketLevelDTO getMarketLevel() {
		return marketLevel;
	}

	public void setMarketLevel(MarketLevelDTO marketLevel) {
		this.marketLevel = marketLevel;
	}

	public MarketDTO getParent() {
		return parent;
	}

	public void setParent(MarketDTO parent) {
		this.parent = parent;
	}

	public List<MarketDTO> getParentList() {
		return parentList;
	}

	public void setParentList(List<MarketDTO> parentList) {
		this.parentList = parentList;
	}

	public BaseEntityDTO getEffectivePriceList() {
		return effectivePriceList;
	}

	public void setEffectivePriceList(BaseEntityDTO effectivePriceList) {
		this.effectivePriceList = effectivePriceList;
	}

	public BaseEntityDTO getEffectiveTorbeVia() {
		return effectiveTorbeVia;
	}

	public void setEffectiveTorbeVia(BaseEntityDTO effectiveTorbeVia) {
		this.effectiveTorbeVia = effectiveTorbeVia;
	}
}
