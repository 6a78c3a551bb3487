/*
 * Describes a sellable product with pricing, discount limits, a promotion window, offer terms,
 * brand, type, images and several role flags such as gift, sample and journal. Gson maps each
 * field under its @SerializedName key; Jackson leaves out null fields and skips unknown keys. The
 * class only stores values: discount limits, promotion dates and offer quantities are never
 * checked against each other, so a rule such as a minimum discount not above the maximum is left
 * to the code that fills or reads it.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Data Transfer Object for Product
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ProductDTO extends BaseEntityDTO {

	/**
	 * Map of additional fields
	 */
	@SerializedName("AdditionalFields")
	private Map<String, String> additionalFields;

	/**
	 * Eligibility to be displayed for order taking
	 */
	@SerializedName("AvailableForOrder")
	private Boolean availableForOrder;
	/**
	 * Code and secondary code are separate plain strings; nothing here ties one to the other or
	 * checks either.
	 */
	@SerializedName("Code")
	private String code;
	/**
	 * Whether this is a commercial product
	 */
	@SerializedName("Commercial")
	private Boolean commercial;
	/**
	 * Default discount
	 */
	@SerializedName("DefaultDiscount")
	private Double defaultDiscount;
	/**
	 * Product description
	 */
	@SerializedName("Description")
	private String description;
	/**
	 * Eligibility of discount
	 */
	@SerializedName("DiscountApplicable")
	private Boolean discountApplicable;
	/**
	 * Eligibility to be treated as gift
	 */
	@SerializedName("Gift")
	private Boolean gift;
	/**
	 * Eligibility of having any promotional offer
	 */
	@SerializedName("HasPromotion")
	private Boolean hasPromotion;

	/**
	 * Eligibility to be treated as journal
	 */
	@SerializedName("Journal")
	private Boolean journal;

	/**
	 * Maximum allowable discount
	 */
	@SerializedName("MaxDiscount")
	private Double maxDiscount;
	/**
	 * Minimum allowable discount
	 */
	@SerializedName("MinDiscount")
	private Double minDiscount;

	/**
	 * Maximum retail price
	 */
	@SerializedName("Mrp")
	private Double mrp;
	/**
	 * Product name
	 */
	@SerializedName("Name")
	private String name;
	/**
	 * Offer product against purchase
	 */
	@SerializedName("OfferProduct")
	private ProductDTO offerProduct;

	/**
	 * Offer product quantity
	 */
	@SerializedName("OfferQuantity")
	private Double offerQuantity;

	/**
	 * Order quantity
	 */
	@SerializedName("OrderQuantity")
	private Double orderQuantity;
	/**
	 * Pack of sale
	 */
	@SerializedName("PackSize")
	private String packSize;

	/**
	 * The key is all capitals, "PPM", for Gson and Jackson alike.
	 */
	@SerializedName("PPM")
	@JsonProperty("PPM")
	private Boolean ppm;
	/**
	 * Presentation of the goods
	 */
	@SerializedName("Presentation")
	private String presentation;
	/**
	 * Brand of this product
	 */
	@SerializedName("ProductBrand")
	private ProductBrandDTO productBrand;

	/**
	 * Null and empty are different states for the image list: Jackson omits only a null list and
	 * writes an empty one as [].
	 */
	@SerializedName("ProductImageList")
	private List<ProductImageDTO> productImageList;

	/**
	 * Type of this product
	 */
	@SerializedName("ProductType")
	private ProductTypeDTO productType;

	/**
	 * Start date of offer
	 */
	@SerializedName("PromotionFromDate")
	private String promotionFromDate;
	/**
	 * End date of offer
	 */
	@SerializedName("PromotionToDate")
	private String promotionToDate;
	/**
	 * Eligibility to be treated as sample
	 */
	@SerializedName("Sample")
	private Boolean sample;
	/**
	 * Secondary code
	 */
	@SerializedName("SecondaryCode")
	private String secondaryCode;
	/**
	 * Strength of product. E.g., 50
	 */
	@SerializedName("Strength")
	private String strength;
	/**
	 * Trade price per pack of sale
	 */
	@SerializedName("TradePrice")
	private Double tradePrice;
	/**
	 * VAT
	 */
	@SerializedName("Vat")
	private Double vat;

	public Map<String, String> getAdditionalFields() {
		return additionalFields;
	}

	/**
	 * Each Boolean flag getter can return null when the key was missing, which differs from false;
	 * unboxing that null directly throws a NullPointerException.
	 */
	public Boolean getAvailableForOrder() {
		return availableForOrder;
	}

	public String getCode() {
		return code;
	}

	public Boolean getCommercial() {
		return commercial;
	}

	/**
	 * Default, minimum and maximum discounts are separate nullable Doubles; minimum 2.0, default
	 * 5.0 and maximum 10.0 pass through untouched, and so would minimum 10.0 with maximum 2.0.
	 */
	public Double getDefaultDiscount() {
		return defaultDiscount;
	}

	public String getDescription() {
		return description;
	}

	public Boolean getDiscountApplicable() {
		return discountApplicable;
	}

	public Boolean getGift() {
		return gift;
	}

	public Boolean getHasPromotion() {
		return hasPromotion;
	}

	public Boolean getJournal() {
		return journal;
	}

	public Double getMaxDiscount() {
		return maxDiscount;
	}

	public Double getMinDiscount() {
		return minDiscount;
	}

	/**
	 * MRP, trade price and VAT are stored side by side with no derived total; a caller needing a
	 * price with VAT computes it itself, and any of the three may be null.
	 */
	public Double getMrp() {
		return mrp;
	}

	public String getName() {
		return name;
	}

	/**
	 * The offer product is itself a ProductDTO and can carry its own offer product; both
	 * serializers follow such nesting recursively, so a product whose offer chain loops back to
	 * itself cannot be written.
	 */
	public ProductDTO getOfferProduct() {
		return offerProduct;
	}

	/**
	 * Offer and order quantities are Doubles, so fractional amounts such as 1.5 are held as given.
	 */
	public Double getOfferQuantity() {
		return offerQuantity;
	}

	public Double getOrderQuantity() {
		return orderQuantity;
	}

	public String getPackSize() {
		return packSize;
	}

	public Boolean getPpm() {
		return ppm;
	}

	public String getPresentation() {
		return presentation;
	}

	public ProductBrandDTO getProductBrand() {
		return productBrand;
	}

	/**
	 * Returns the list reference, not a copy.
	 */
	public List<ProductImageDTO> getProductImageList() {
		return productImageList;
	}

	public ProductTypeDTO getProductType() {
		return productType;
	}

	/**
	 * Promotion dates are plain strings in whatever format the JSON carried, and nothing compares
	 * the from date with the to date.
	 */
	public String getPromotionFromDate() {
		return promotionFromDate;
	}

	public String getPromotionToDate() {
		return promotionToDate;
	}

	public Boolean getSample() {
		return sample;
	}

	public String getSecondaryCode() {
		return secondaryCode;
	}

	public String getStrength() {
		return strength;
	}

	public Double getTradePrice() {
		return tradePrice;
	}

	public Double getVat() {
		return vat;
	}

	public void setAdditionalFields(Map<String, String> additionalFields) {
		this.additionalFields = additionalFields;
	}

	public void setAvailableForOrder(Boolean availableForOrder) {
		this.availableForOrder = availableForOrder;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCommercial(Boolean commercial) {
		this.commercial = commercial;
	}

	public void setDefaultDiscount(Double defaultDiscount) {
		this.defaultDiscount = defaultDiscount;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDiscountApplicable(Boolean discountApplicable) {
		this.discountApplicable = discountApplicable;
	}

	public void setGift(Boolean gift) {
		this.gift = gift;
	}

	public void setHasPromotion(Boolean hasPromotion) {
		this.hasPromotion = hasPromotion;
	}

	public void setJournal(Boolean journal) {
		this.journal = journal;
	}

	public void setMaxDiscount(Double maxDiscount) {
		this.maxDiscount = maxDiscount;
	}

	public void setMinDiscount(Double minDiscount) {
		this.minDiscount = minDiscount;
	}

	public void setMrp(Double mrp) {
		this.mrp = mrp;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Stores the reference, so later edits to that product object appear in this one's serialized
	 * offer.
	 */
	public void setOfferProduct(ProductDTO offerProduct) {
		this.offerProduct = offerProduct;
	}

	public void setOfferQuantity(Double offerQuantity) {
		this.offerQuantity = offerQuantity;
	}

	public void setOrderQuantity(Double orderQuantity) {
		this.orderQuantity = orderQuantity;
	}

	public void setPackSize(String packSize) {
		this.packSize = packSize;
	}

	public void setPpm(Boolean ppm) {
		this.ppm = ppm;
	}

	public void setPresentation(String presentation) {
		this.presentation = presentation;
	}

	public void setProductBrand(ProductBrandDTO productBrand) {
		this.productBrand = productBrand;
	}

	public void setProductImageList(List<ProductImageDTO> productImageList) {
		this.productImageList = productImageList;
	}

	public void setProductType(ProductTypeDTO productType) {
		this.productType = productType;
	}

	public void setPromotionFromDate(String promotionFromDate) {
		this.promotionFromDate = promotionFromDate;
	}

	public void setPromotionToDate(String promotionToDate) {
		this.promotionToDate = promotionToDate;
	}

	public void setSample(Boolean sample) {
		this.sample = sample;
	}

	public void setSecondaryCode(String secondaryCode) {
		this.secondaryCode = secondaryCode;
	}

	public void setStrength(String strength) {
		this.strength = strength;
	}

	public void setTradePrice(Double tradePrice) {
		this.tradePrice = tradePrice;
	}

	public void setVat(Double vat) {
		this.vat = vat;
	}

}
