/*
 * Extends ApproveDTO with what a claim carries: its date, an ExpenseTypeDTO, the ExpenseInfoDTO
 * values filled for that type, the amount, a note, an image, the claiming user, an ApprovalDTO
 * list and two permission flags. Nothing here checks that infoList covers the type's required
 * fields, so the JSON is taken as it arrives.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data Transfer Object for an expense claim
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class LanteRixDTO extends ApproveDTO {

	/**
	 * Kept as a String and not parsed in this class.
	 */
	@SerializedName("ClaimDate")
	private String claimDate;

	@SerializedName("ExpenseType")
	private ExpenseTypeDTO expenseType;

	@SerializedName("InfoList")
	private List<ExpenseInfoDTO> infoList;

	/**
	 * Boxed Double that is null when absent. LanteRixListStat carries a totalExpense, but no code
	 * here adds these amounts up.
	 */
	@SerializedName("Expense")
	private Double expense;

	@SerializedName("Note")
	private String note;

	@SerializedName("Image")
	private String image;

	@SerializedName("User")
	private UserDTO user;

	@SerializedName("ApprovalList")
	private List<ApprovalDTO> approvalList;

	/**
	 * Both flags come from the JSON as sent. The class does not compute them from approvalList or
	 * the user.
	 */
	@SerializedName("CanApprove")
	private Boolean canApprove;

	@SerializedName("CanEdit")
	private Boolean canEdit;

	public String getClaimDate() {
		return claimDate;
	}

	public void setClaimDate(String claimDate) {
		this.claimDate = claimDate;
	}

	public ExpenseTypeDTO getExpenseType() {
		return expenseType;
	}

	public void setExpenseType(ExpenseTypeDTO expenseType) {
		this.expenseType = expenseType;
	}

	public List<ExpenseInfoDTO> getInfoList() {
		return infoList;
	}

	public void setInfoList(List<ExpenseInfoDTO> infoList) {
		this.infoList = infoList;
	}

	public Double getExpense() {
		return expense;
	}

	public void setExpense(Double expense) {
		this.expense = expense;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public UserDTO getUser() {
		return user;
	}

	public void setUser(UserDTO user) {
		this.user = user;
	}

	/**
	 * Returned by reference, so edits made by the caller change this object.
	 */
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

	public Boolean getCanEdit() {
		return canEdit;
	}

	public void setCanEdit(Boolean canEdit) {
		this.canEdit = canEdit;
	}
}
