package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * ignoreUnknown lets Jackson skip JSON properties that have no matching member instead of failing.
 * Null fields are left out when Jackson writes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class OrderDetailsBaseDTO extends BaseEntityDTO {

	/** The product. */
	@SerializedName("Product")
	private ProductDTO mProduct = null;

	/** The quantity. */
	@SerializedName("Quantity")
	private Double mQuantity = null;

	/** The price. */
	@SerializedName("Price")
	private Double mPrice = Double.valueOf(0);

	/** The vat. */
	@SerializedName("Vat")
	private Double mVat = Double.valueOf(0);

	/** The discount. */
	@SerializedName("Discount")
	private Double mDiscount = Double.valueOf(0);

	/** The discount applicable. */
	@SerializedName("DiscountApplicable")
	private Boolean mDiscountApplicable = true;

	/** The sub total. */
	@SerializedName("SubTotal")
	private Double mSubTotal = Double.valueOf(0);

	/** The vat total. */
	@SerializedName("VatTotal")
	private Double mVatTotal = Double.valueOf(0);

	/** The discount total. */
	@SerializedName("DiscountTotal")
	private Double mDiscountTotal = Double.valueOf(0);

	/** The total amount. */
	@SerializedName("TotalAmount")
	private Double mTotalAmount = Double.valueOf(0);

	/** The invoiced quantity. */
	@SerializedName("InvoicedQuantity")
	private Double mInvoicedQuantity = Double.valueOf(0);

	/** The campaign. */
	@SerializedName("Campaign")
	private ProductCampaignDTO mCampaign = null;

	// Keeps the field defaults: money fields at 0, discount applicable, and no product, quantity
	// or campaign.
	public OrderDetailsBaseDTO() {
	}

	// Makes a shallow copy. The copy shares the same ProductDTO and ProductCampaignDTO objects
	// with dto. Passing a null dto throws NullPointerException on the first getter call.
	public OrderDetailsBaseDTO(OrderDetailsBaseDTO dto) {
		this(dto, dto.getProduct(), dto.getQuantity(), dto.getPrice(), dto.getVat(), dto.getDiscount(),
				dto.getDiscountApplicable(), dto.getSubTotal(), dto.getVatTotal(), dto.getDiscountTotal(),
				dto.getTotalAmount(), dto.getInvoicedQuantity(), dto.getCampaign());
	}

	// Every argument is stored exactly as given, so passing null replaces the 0 and true defaults
	// with null. Totals are taken as supplied and are not worked out from price, vat, discount and
	// quantity.
	public OrderDetailsBaseDTO(OrderDetailsBaseDTO dto, ProductDTO product, Double quantity, Double price, Double vat,
			Double discount, Boolean discountApplicable, Double subTotal, Double vatTotal, Double discountTotal,
			Double totalAmount, Double invoicedQuantity, ProductCampaignDTO campaign) {
		// The base fields are copied from dto by the superclass constructor before the fields of
		// this class are set.
		super(dto);
		this.mProduct = product;
		this.mQuantity = quantity;
		this.mPrice = price;
		this.mVat = vat;
		this.mDiscount = discount;
		this.mDiscountApplicable = discountApplicable;
		this.mSubTotal = subTotal;
		this.mVatTotal = vatTotal;
		this.mDiscountTotal = discountTotal;
		this.mTotalAmount = totalAmount;
		this.mInvoicedQuantity = invoicedQuantity;
		this.mCampaign = campaign;
	}

	/**
	 * @return the campaign
	 */
	@JsonProperty("Campaign")
	public ProductCampaignDTO getCampaign() {
		return mCampaign;
	}

	/**
	 * @return the discount
	 */
	@JsonProperty("Discount")
	public Double getDiscount() {
		return mDiscount;
	}

	/**
	 * @return the discountApplicable
	 */
	@JsonProperty("DiscountApplicable")
	public Boolean getDiscountApplicable() {
		return mDiscountApplicable;
	}

	/**
	 * @return the discountTotal
	 */
	@JsonProperty("DiscountTotal")
	public Double getDiscountTotal() {
		return mDiscountTotal;
	}

	/**
	 * @return the invoicedQuantity
	 */
	@JsonProperty("InvoicedQuantity")
	public Double getInvoicedQuantity() {
		return mInvoicedQuantity;
	}

	/**
	 * @return the price
	 */
	@JsonProperty("Price")
	public Double getPrice() {
		return mPrice;
	}

	/**
	 * @return the product
	 */
	@JsonProperty("Product")
	public ProductDTO getProduct() {
		return mProduct;
	}

	/**
	 * @return the quantity
	 */
	@JsonProperty("Quantity")
	public Double getQuantity() {
		return mQuantity;
	}

	/**
	 * @return the subTotal
	 */
	@JsonProperty("SubTotal")
	public Double getSubTotal() {
		return mSubTotal;
	}

	/**
	 * @return the totalAmount
	 */
	@JsonProperty("TotalAmount")
	public Double getTotalAmount() {
		return mTotalAmount;
	}

	/**
	 * @return the vat
	 */
	@JsonProperty("Vat")
	public Double getVat() {
		return mVat;
	}

	/**
	 * @return the vatTotal
	 */
	@JsonProperty("VatTotal")
	public Double getVatTotal() {
		return mVatTotal;
	}

	/**
	 * @param campaign the campaign to set
	 */
	public OrderDetailsBaseDTO setCampaign(ProductCampaignDTO campaign) {
		// Every setter returns this so that calls can be chained, for example
		// dto.setPrice(10.0).setQuantity(2.0).
		this.mCampaign = campaign;
		return this;
	}

	/**
	 * @param discount the discount to set
	 */
	public OrderDetailsBaseDTO setDiscount(Double discount) {
		this.mDiscount = discount;
		return this;
	}

	/**
	 * @param discountApplicable the discountApplicable to set
	 */
	public OrderDetailsBaseDTO setDiscountApplicable(Boolean discountApplicable) {
		this.mDiscountApplicable = discountApplicable;
		return this;
	}

	/**
	 * @param discountTotal the discountTotal to set
	 */
	public OrderDetailsBaseDTO setDiscountTotal(Double discountTotal) {
		this.mDiscountTotal = discountTotal;
		return this;
	}

	/**
	 * @param invoicedQuantity the invoicedQuantity to set
	 */
	public OrderDetailsBaseDTO setInvoicedQuantity(Double invoicedQuantity) {
		this.mInvoicedQuantity = invoicedQuantity;
		return this;
	}

	/**
	 * @param price the price to set
	 */
	public OrderDetailsBaseDTO setPrice(Double price) {
		// Changing the price does not update subTotal, vatTotal or totalAmount. The caller has to
		// recompute and set those fields.
		this.mPrice = price;
		return this;
	}

	/**
	 * @param product the product to set
	 */
	public OrderDetailsBaseDTO setProduct(ProductDTO product) {
		this.mProduct = product;
		return this;
	}

	/**
	 * @param quantity the quantity to set
	 */
	public OrderDetailsBaseDTO setQuantity(Double quantity) {
		// Quantity starts as null, not 0, so check it before doing any arithmetic with it.
		// Invoiced quantity is a separate field that starts at 0.
		this.mQuantity = quantity;
		return this;
	}

	/**
	 * @param subTotal the subTotal to set
	 */
	public OrderDetailsBaseDTO setSubTotal(Double subTotal) {
		this.mSubTotal = subTotal;
		return this;
	}

	/**
	 * @param totalAmount the totalAmount to set
	 */
	public OrderDetailsBaseDTO setTotalAmount(Double totalAmount) {
		this.mTotalAmount = totalAmount;
		return this;
	}

	/**
	 * @param vat the vat to set
	 */
	public OrderDetailsBaseDTO setVat(Double vat) {
		this.mVat = vat;
		return this;
	}

	/**
	 * @param vatTotal the vatTotal to set
	 */
	public OrderDetailsBaseDTO setVatTotal(Double vatTotal) {
		this.mVatTotal = vatTotal;
		return this;
	}
}
