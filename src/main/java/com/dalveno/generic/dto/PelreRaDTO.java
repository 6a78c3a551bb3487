/*
 * Extends ApproveDTO with a dated claim for one user: the tour type and market of the day, two
 * Double amounts, the approvals so far and a canApprove flag. Gson maps each field from its
 * capitalised key and Jackson drops nulls when writing.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data Transfer Object for a TA/DA claim: one day of a tour plan
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PelreRaDTO extends ApproveDTO {

	/**
	 * Date kept as a String, so its format is whatever the sender uses and nothing here parses it.
	 */
	@SerializedName("ClaimDate")
	private String claimDate;

	/**
	 * Nested TourTypeDTO for the claimed day.
	 */
	@SerializedName("TourType")
	private TourTypeDTO tourType;

	/**
	 * Market of the claimed day, as a full MarketDTO.
	 */
	@SerializedName("Market")
	private MarketDTO market;

	/**
	 * Boxed Double, as is da below; either is null, not 0.0, when its key is missing.
	 */
	@SerializedName("Ta")
	private Double ta;

	@SerializedName("Da")
	private Double da;

	/**
	 * The user the claim belongs to, as a nested UserDTO.
	 */
	@SerializedName("User")
	private UserDTO user;

	/**
	 * Approvals as ApprovalDTO entries; null when the key is absent.
	 */
	@SerializedName("ApprovalList")
	private List<ApprovalDTO> approvalList;

	/**
	 * Received as its own flag; the class does not work it out from approvalList.
	 */
	@SerializedName("CanApprove")
	private Boolean canApprove;

	public String getClaimDate() {
		return claimDate;
	}

	public void setClaimDate(String claimDate) {
		this.claimDate = claimDate;
	}

	public TourTypeDTO getTourType() {
		return tourType;
	}

	public void setTourType(TourTypeDTO tourType) {
		this.tourType = tourType;
	}

	public MarketDTO getMarket() {
		return market;
	}

	public void setMarket(MarketDTO market) {
		this.market = market;
	}

	public Double getTa() {
		return ta;
	}

	public void setTa(Double ta) {
		this.ta = ta;
	}

	public Double getDa() {
		return da;
	}

	public void setDa(Double da) {
		this.da = da;
	}

	public UserDTO getUser() {
		return user;
	}

	public void setUser(UserDTO user) {
		this.user = user;
	}

	public List<ApprovalDTO> getApprovalList() {
		return approvalList;
	}

	public void setApprovalList(List<ApprovalDTO> approvalList) {
		this.approvalList = approvalList;
	}

	public Boolean getCanApprove() {
		return canApprove;
	}

	public void setCanApprove(Boolean canApprove) {
		this.canApprove = canApprove;
	}
}
