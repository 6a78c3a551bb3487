/*
 * Carries one payment collection: its amount, payment method, bank account, the chemist and market
 * it belongs to, the order and invoice it refers to by id, its approval entries and its sync
 * fields. It extends ApproveDTO, so a payment's JSON also holds whatever that parent declares.
 * Gson maps each field under its @SerializedName key, and Jackson leaves out nulls on write and
 * skips unknown keys on read. Every field is an object type, so any of them can be null, and no
 * method here checks or computes anything.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Data Transfer Object for Payment
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class PaymentDTO extends ApproveDTO {

	/**
	 * Map of additional fields
	 */
	@SerializedName("AdditionalFields")
	private Map<String, String> additionalFields;
	/**
	 * Collected amount
	 */
	@SerializedName("Amount")
	private Double amount;
	/**
	 * List of approvals
	 */
	@SerializedName("ApprovalList")
	private List<PaymentApprovalDTO> approvalList;
	/**
	 * Bank account this collection is associated with
	 */
	@SerializedName("BankAccount")
	private BankAccountDTO bankAccount;
	/**
	 * Eligibility of approving
	 */
	@SerializedName("CanApprove")
	private Boolean canApprove;
	/**
	 * Eligibility of editing
	 */
	@SerializedName("CanEdit")
	private Boolean canEdit;

	/**
	 * Chemist associated with this collection
	 */
	@SerializedName("Chemist")
	private ChemistDTO chemist;
	/**
	 * Collection time
	 */
	@SerializedName("CollectionTime")
	private String collectionTime;

	/**
	 * Id of the invoice
	 */
	@SerializedName("InvoiceId")
	private Long invoiceId;

	/**
	 * Market where the payment is collected
	 */
	@SerializedName("Market")
	private MarketDTO market;

	/**
	 * Remarks or additional details
	 */
	@SerializedName("Note")
	private String note;
	/**
	 * Id of the order
	 */
	@SerializedName("OrderId")
	private Long orderId;

	/**
	 * Way of collection
	 */
	@SerializedName("PaymentMethod")
	private PaymentMethodDTO paymentMethod;

	/**
	 * Synchronization code
	 */
	@SerializedName("SyncCode")
	private String syncCode;
	/**
	 * Synchronization note
	 */
	@SerializedName("SyncNote")
	private String syncNote;

	/**
	 * Synchronization status
	 */
	@SerializedName("SyncStatus")
	private Boolean syncStatus;

	// Returns the live map; extra values arrive as string pairs, so numbers or flags inside it
	// stay text and any conversion is left to the caller.
	public Map<String, String> getAdditionalFields() {
		return additionalFields;
	}

	// Amount is a nullable Double kept exactly as parsed with no rounding, so a caller that adds
	// amounts of 0.1 and 0.2 gets 0.30000000000000004.
	public Double getAmount() {
		return amount;
	}

	public List<PaymentApprovalDTO> getApprovalList() {
		return approvalList;
	}

	public BankAccountDTO getBankAccount() {
		return bankAccount;
	}

	// The permission flags are Boolean objects, so unboxing a missing flag in a plain if throws a
	// NullPointerException; Boolean.TRUE.equals treats null as false.
	public Boolean getCanApprove() {
		return canApprove;
	}

	public Boolean getCanEdit() {
		return canEdit;
	}

	public ChemistDTO getChemist() {
		return chemist;
	}

	// The collection time is kept as text in whatever format the JSON used; nothing here parses or
	// checks it.
	public String getCollectionTime() {
		return collectionTime;
	}

	// Order and invoice are linked by numeric id only, unlike chemist and market, which are nested
	// whole objects.
	public Long getInvoiceId() {
		return invoiceId;
	}

	public MarketDTO getMarket() {
		return market;
	}

	public String getNote() {
		return note;
	}

	public Long getOrderId() {
		return orderId;
	}

	public PaymentMethodDTO getPaymentMethod() {
		return paymentMethod;
	}

	public String getSyncCode() {
		return syncCode;
	}

	public String getSyncNote() {
		return syncNote;
	}

	// Sync status, code and note are independent nullable fields; setting one does not change the
	// others.
	public Boolean getSyncStatus() {
		return syncStatus;
	}

	public void setAdditionalFields(Map<String, String> additionalFields) {
		this.additionalFields = additionalFields;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setApprovalList(List<PaymentApprovalDTO> approvalList) {
		this.approvalList = approvalList;
	}

	public void setBankAccount(BankAccountDTO bankAccount) {
		this.bankAccount = bankAccount;
	}

	public void setCanApprove(Boolean canApprove) {
		this.canApprove = canApprove;
	}

	public void setCanEdit(Boolean canEdit) {
		this.canEdit = canEdit;
	}

	public void setChemist(ChemistDTO chemist) {
		this.chemist = chemist;
	}

	public void setCollectionTime(String collectionTime) {
		this.collectionTime = collectionTime;
	}

	public void setInvoiceId(Long invoiceId) {
		this.invoiceId = invoiceId;
	}

	public void setMarket(MarketDTO market) {
		this.market = market;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public void setPaymentMethod(PaymentMethodDTO paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public void setSyncCode(String syncCode) {
		this.syncCode = syncCode;
	}

	public void setSyncNote(String syncNote) {
		this.syncNote = syncNote;
	}

	public void setSyncStatus(Boolean syncStatus) {
		this.syncStatus = syncStatus;
	}

}
