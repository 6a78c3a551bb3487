package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data Transfer Object for an order taken from a chemist: its lines, campaigns and offers, payment and dates, the place it was taken and its approvals
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class OrderDTO extends ApproveDTO {

	/** Device-made key of the order, so a resent order is not stored twice */
	@SerializedName("Guid")
	private String guid;
	/** The chemist the order is taken for */
	@SerializedName("Chemist")
	private ChemistDTO chemist;
	/** The chemist's market the order belongs to */
	@SerializedName("Market")
	private MarketDTO market;
	/** Ordered products with their quantities */
	@SerializedName("DetailList")
	private List<OrderDetailDTO> detailList;
	/** Lines of a previewed order, offers included */
	@SerializedName("Summary")
	private List<OrderDetailDTO> summary;
	/** Campaigns the previewed order qualifies for, in groups of which one each is picked */
	@SerializedName("ApplicableCampaignList")
	private List<List<CampaignDTO>> applicableCampaignList;
	/** Campaigns picked for the order */
	@SerializedName("SelectedCampaignList")
	private List<CampaignDTO> selectedCampaignList;
	/** Offers given with the order */
	@SerializedName("OrderOfferList")
	private List<OrderOfferDTO> orderOfferList;
	/** Approvals given so far */
	@SerializedName("ApprovalList")
	private List<ApprovalDTO> approvalList;
	/** Cash or credit */
	@SerializedName("PaymentType")
	private String paymentType;
	// Both dates are kept as text; nothing here parses them or checks collection against delivery.
	@SerializedName("DeliveryDate")
	private String deliveryDate;
	@SerializedName("CollectionDate")
	private String collectionDate;
	/** Amount taken off (or added to) the total */
	@SerializedName("Adjustment")
	private Double adjustment;
	// SubTotal, VatTotal, DiscountTotal and OrderTotal are each sent as given; nothing here
	// recomputes one from another.
	@SerializedName("SubTotal")
	private Double subTotal;
	@SerializedName("VatTotal")
	private Double vatTotal;
	@SerializedName("DiscountTotal")
	private Double discountTotal;
	// Doubles, so hand-summed totals can drift, e.g. 0.1 + 0.2 gives 0.30000000000000004; compare
	// with a tolerance.
	@SerializedName("OrderTotal")
	private Double orderTotal;
	/** Payable amount */
	@SerializedName("TotalAmount")
	private Double totalAmount;
	/** Where the order was taken */
	@SerializedName("Latitude")
	private Double latitude;
	// Degrees, latitude within -90 to 90 and longitude within -180 to 180; boxed, so a missing
	// point is null, not 0.
	@SerializedName("Longitude")
	private Double longitude;
	// Boxed; null is not false, so Boolean.TRUE.equals(...) reads an absent flag as no campaign.
	@SerializedName("HasCampaign")
	private Boolean hasCampaign;
	/** Whether the signed-in user may approve it */
	@SerializedName("CanApprove")
	private Boolean canApprove;

	/** Note written with the order */
	@SerializedName("Remarks")
	private String remarks;
	/** Whether the signed-in user may edit it */
	@SerializedName("CanEdit")
	private Boolean canEdit;

	public String getGuid() {
		return guid;
	}

	// The Guid is only held here; nothing in this class makes or checks it.
	public void setGuid(String guid) {
		this.guid = guid;
	}

	public ChemistDTO getChemist() {
		return chemist;
	}

	public void setChemist(ChemistDTO chemist) {
		this.chemist = chemist;
	}

	public MarketDTO getMarket() {
		return market;
	}

	public void setMarket(MarketDTO market) {
		this.market = market;
	}

	public List<OrderDetailDTO> getDetailList() {
		return detailList;
	}

	// Stored as given, not copied, so later edits to the caller's list show in the order.
	public void setDetailList(List<OrderDetailDTO> detailList) {
		this.detailList = detailList;
	}

	public List<OrderDetailDTO> getSummary() {
		return summary;
	}

	// The setter keeps the given list itself; DetailList and Summary are separate lists and
	// nothing here keeps them in step.
	public void setSummary(List<OrderDetailDTO> summary) {
		this.summary = summary;
	}

	// Inner lists are groups of alternatives; an empty outer list means nothing applies, and null
	// means none was sent.
	public List<List<CampaignDTO>> getApplicableCampaignList() {
		return applicableCampaignList;
	}

	public void setApplicableCampaignList(List<List<CampaignDTO>> applicableCampaignList) {
		this.applicableCampaignList = applicableCampaignList;
	}

	public List<CampaignDTO> getSelectedCampaignList() {
		return selectedCampaignList;
	}

	public void setSelectedCampaignList(List<CampaignDTO> selectedCampaignList) {
		this.selectedCampaignList = selectedCampaignList;
	}

	public List<OrderOfferDTO> getOrderOfferList() {
		return orderOfferList;
	}

	public void setOrderOfferList(List<OrderOfferDTO> orderOfferList) {
		this.orderOfferList = orderOfferList;
	}

	public List<ApprovalDTO> getApprovalList() {
		return approvalList;
	}

	public void setApprovalList(List<ApprovalDTO> approvalList) {
		this.approvalList = approvalList;
	}

	// Free text; nothing here limits it to cash or credit.
	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public String getCollectionDate() {
		return collectionDate;
	}

	public void setCollectionDate(String collectionDate) {
		this.collectionDate = collectionDate;
	}

	public Double getAdjustment() {
		return adjustment;
	}

	public void setAdjustment(Double adjustment) {
		this.adjustment = adjustment;
	}

	public Double getSubTotal() {
		return subTotal;
	}

	public void setSubTotal(Double subTotal) {
		this.subTotal = subTotal;
	}

	public Double getVatTotal() {
		return vatTotal;
	}

	public void setVatTotal(Double vatTotal) {
		this.vatTotal = vatTotal;
	}

	public Double getDiscountTotal() {
		return discountTotal;
	}

	public void setDiscountTotal(Double discountTotal) {
		this.discountTotal = discountTotal;
	}

	public Double getOrderTotal() {
		return orderTotal;
	}

	public void setOrderTotal(Double orderTotal) {
		this.orderTotal = orderTotal;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Boolean getHasCampaign() {
		return hasCampaign;
	}

	public void setHasCampaign(Boolean hasCampaign) {
		this.hasCampaign = hasCampaign;
	}

	public Boolean getCanApprove() {
		return canApprove;
	}

	public void setCanApprove(Boolean canApprove) {
		this.canApprove = canApprove;
	}
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public Boolean getCanEdit() {
		return canEdit;
	}

	public void setCanEdit(Boolean canEdit) {
		this.canEdit = canEdit;
	}
}
