/*
 * Carries one claim on top of ForwardDTO: its date, market and user, the two amounts ta and da, a
 * status string, and who forwarded and approved it and when. Every field is a nullable reference
 * and the accessors only store and return values, so no amount, date or status is checked here.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Data Transfer Object for a daily TA/DA claim (the older, forwarded claims)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class DailyPelreRaDTO extends ForwardDTO {

	@SerializedName("ClaimDate")
	private String claimDate;

	@SerializedName("Market")
	private MarketDTO market;

	@SerializedName("User")
	private UserDTO user;

	/**
	 * Double wrapper, so a missing key gives null rather than 0.0; adding ta and da together needs
	 * a null check on each first.
	 */
	@SerializedName("Ta")
	private Double ta;

	@SerializedName("Da")
	private Double da;

	@SerializedName("Status")
	private String status;

	@SerializedName("ForwardedBy")
	private UserDTO forwardedBy;

	/**
	 * Times are held as plain strings, so their format is whatever the sender used and nothing is
	 * parsed or compared here.
	 */
	@SerializedName("ForwardedAt")
	private String forwardedAt;

	@SerializedName("ApprovedBy")
	private UserDTO approvedBy;

	@SerializedName("ApprovedAt")
	private String approvedAt;

	public String getClaimDate() {
		return claimDate;
	}

	public void setClaimDate(String claimDate) {
		this.claimDate = claimDate;
	}

	public MarketDTO getMarket() {
		return market;
	}

	public void setMarket(MarketDTO market) {
		this.market = market;
	}

	public UserDTO getUser() {
		return user;
	}

	public void setUser(UserDTO user) {
		this.user = user;
	}

	/**
	 * The accessor pair is named getTA and setTA while the field is ta; Gson works on fields, so
	 * the JSON key stays Ta.
	 */
	public Double getTA() {
		return ta;
	}

	public void setTA(Double ta) {
		this.ta = ta;
	}

	public Double getDA() {
		return da;
	}

	public void setDA(Double da) {
		this.da = da;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public UserDTO getForwardedBy() {
		return forwardedBy;
	}

	public void setForwardedBy(UserDTO forwardedBy) {
		this.forwardedBy = forwardedBy;
	}

	public String getForwardedAt() {
		return forwardedAt;
	}

	public void setForwardedAt(String forwardedAt) {
		this.forwardedAt = forwardedAt;
	}

	public UserDTO getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(UserDTO approvedBy) {
		this.approvedBy = approvedBy;
	}

	public String getApprovedAt() {
		return approvedAt;
	}

	public void setApprovedAt(String approvedAt) {
		this.approvedAt = approvedAt;
	}
}
