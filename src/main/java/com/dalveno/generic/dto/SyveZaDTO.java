/*
 * Holds one dated claim for a UserDTO, with a TransportDTO, mileage, meter reading, a meter photo
 * string, expense, market and note. It adds approval data from ApproveDTO, an approval list and a
 * CanApprove flag. Every value is stored as given, with nothing computed from another. Gson maps
 * the capitalised keys, while Jackson skips unknown input and omits nulls.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data Transfer Object for a mileage claim
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class SyveZaDTO extends ApproveDTO {

	/**
	 * ClaimDate is a raw string, and no format is parsed or checked here.
	 */
	@SerializedName("ClaimDate")
	private String claimDate;

	@SerializedName("Transport")
	private TransportDTO transport;

	/**
	 * Mileage, MeterReading and Expense are separate nullable Doubles. Expense is not computed
	 * from mileage, and mileage is not computed from successive meter readings.
	 */
	@SerializedName("Mileage")
	private Double mileage;

	@SerializedName("MeterReading")
	private Double meterReading;

	/**
	 * MeterImage is a plain string, and this class sets no format or size for it.
	 */
	@SerializedName("MeterImage")
	private String meterImage;

	@SerializedName("Expense")
	private Double expense;

	@SerializedName("Market")
	private MarketDTO market;

	@SerializedName("Note")
	private String note;

	@SerializedName("User")
	private UserDTO user;

	@SerializedName("ApprovalList")
	private List<ApprovalDTO> approvalList;

	/**
	 * CanApprove is a nullable flag stored per record as whoever builds the DTO sets it; nothing
	 * here reads the approval list to compute it.
	 */
	@SerializedName("CanApprove")
	private Boolean canApprove;

	public String getClaimDate() {
		return claimDate;
	}

	public void setClaimDate(String claimDate) {
		this.claimDate = claimDate;
	}

	public TransportDTO getTransport() {
		return transport;
	}

	public void setTransport(TransportDTO transport) {
		this.transport = transport;
	}

	public Double getMileage() {
		return mileage;
	}

	public void setMileage(Double mileage) {
		this.mileage = mileage;
	}

	public Double getMeterReading() {
		return meterReading;
	}

	public void setMeterReading(Double meterReading) {
		this.meterReading = meterReading;
	}

	public String getMeterImage() {
		return meterImage;
	}

	public void setMeterImage(String meterImage) {
		this.meterImage = meterImage;
	}

	public Double getExpense() {
		return expense;
	}

	public void setExpense(Double expense) {
		this.expense = expense;
	}

	public MarketDTO getMarket() {
		return market;
	}

	public void setMarket(MarketDTO market) {
		this.market = market;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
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
