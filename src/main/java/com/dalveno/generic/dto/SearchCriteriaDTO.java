/*
 * Collects the paging and filter values of one list request into a single body. A screen sets only
 * the criteria it needs, and every field starts out null. Gson omits nulls by default, and Jackson
 * omits them here through NON_NULL, so only set values reach the request. Gson takes each key from
 * @SerializedName. Jackson does not read that annotation and derives its names from the accessors,
 * unless the mapper is set up otherwise, except for PPM, which is pinned by @JsonProperty.
 * Serializable allows Java object serialisation; with no serialVersionUID declared, adding or
 * removing a field changes the computed one.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the list calls: paging (PageNumber from 0, RecordsPerPage), the fields to answer with
 * (ResponseFields) and the filters a list screen sets; unset criteria are not sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class SearchCriteriaDTO implements Serializable {

	/**
	 * Boxed so the three states differ: null leaves the Active key out, while true and false are
	 * both sent.
	 */
	@SerializedName("Active")
	private Boolean active;

	/**
	 * One String rather than a list, so joining several field names is left to the caller.
	 */
	@SerializedName("ResponseFields")
	private String responseFields;

	/**
	 * With pages counted from 0, PageNumber 2 and RecordsPerPage 20 select records 40 to 59;
	 * negative or zero values are not rejected here.
	 */
	@SerializedName("PageNumber")
	private Integer pageNumber;

	@SerializedName("RecordsPerPage")
	private Integer recordsPerPage;

	/**
	 * Sent as given; no set of allowed sort values is checked.
	 */
	@SerializedName("SortOrder")
	private String sortOrder;

	/**
	 * A free String; the filter values it may take are not checked here.
	 */
	@SerializedName("ApproveFilter")
	private String approveFilter;

	/**
	 * Date-only bounds, separate from FromDateTime and ToDateTime below; nothing here stops both
	 * pairs from being set, or the start from coming after the end.
	 */
	@SerializedName("FromDate")
	private String fromDate;

	@SerializedName("ToDate")
	private String toDate;

	/**
	 * Bounds with a time part, kept as plain text like every other date in this class.
	 */
	@SerializedName("FromDateTime")
	private String fromDateTime;

	@SerializedName("ToDateTime")
	private String toDateTime;

	/**
	 * A single day, separate from the range fields above.
	 */
	@SerializedName("Date")
	private String date;

	/**
	 * Year and Month are plain Integers with no range check, so a month of 0 or 13 is sent as it
	 * is.
	 */
	@SerializedName("Year")
	private Integer year;

	@SerializedName("Month")
	private Integer month;

	/**
	 * Month range with no check that FromMonth is at or before ToMonth; it is independent of Year
	 * and Month above.
	 */
	@SerializedName("FromMonth")
	private Integer fromMonth;

	@SerializedName("ToMonth")
	private Integer toMonth;

	/**
	 * A second date range, separate from FromDate and ToDate and also kept as text.
	 */
	@SerializedName("ExamFromDate")
	private String examFromDate;

	@SerializedName("ExamToDate")
	private String examToDate;

	/**
	 * Ids are boxed Long, so null leaves the filter out, while 0 would be sent as a real id.
	 */
	@SerializedName("UserId")
	private Long userId;

	/**
	 * These three flags are independent of each other and of UserId; each is sent only when set.
	 */
	@SerializedName("SubOrdinatesOnly")
	private Boolean subOrdinatesOnly;

	@SerializedName("ByOthers")
	private Boolean byOthers;

	@SerializedName("ShowAll")
	private Boolean showAll;

	/**
	 * Each person and place id below narrows the list on its own key; setting several sends them
	 * all together.
	 */
	@SerializedName("EmployeeId")
	private Long employeeId;

	@SerializedName("DoctorId")
	private Long doctorId;

	@SerializedName("ChemistId")
	private Long chemistId;

	@SerializedName("SiteId")
	private Long siteId;

	@SerializedName("CustomerId")
	private Long customerId;

	@SerializedName("DistributorId")
	private Long distributorId;

	@SerializedName("OrderId")
	private Long orderId;

	@SerializedName("MarketLevelId")
	private Long marketLevelId;

	@SerializedName("ParentMarketId")
	private Long parentMarketId;

	/**
	 * Held by reference, so the list is sent as it stands when serialised, and later changes by
	 * the caller show up; an empty list is sent as [] while null omits the key.
	 */
	@SerializedName("MarketIdList")
	private List<Long> marketIdList;

	/**
	 * Follows the same rules as MarketIdList: by reference, [] when empty, and left out when null.
	 */
	@SerializedName("ProductIdList")
	private List<Long> productIdList;

	@SerializedName("ProductLineId")
	private Long productLineId;

	@SerializedName("ChemistTypeId")
	private Long chemistTypeId;

	@SerializedName("SurveyTypeId")
	private Long surveyTypeId;

	@SerializedName("PrescriptionTypeId")
	private Long prescriptionTypeId;

	@SerializedName("ShiftId")
	private Long shiftId;

	/**
	 * Sent under TorbeViaId like the other id filters, with null leaving it out.
	 */
	@SerializedName("TorbeViaId")
	private Long torbeViaId;

	/**
	 * Four separate Required flags, each sent only when set and independent of the matching id
	 * filter above.
	 */
	@SerializedName("DoctorRequired")
	private Boolean doctorRequired;

	@SerializedName("CustomerRequired")
	private Boolean customerRequired;

	@SerializedName("SiteRequired")
	private Boolean siteRequired;

	@SerializedName("EmployeeRequired")
	private Boolean employeeRequired;

	/**
	 * A free String; no order types are checked here.
	 */
	@SerializedName("OrderType")
	private String orderType;

	/**
	 * Named isComplete, so Jackson derives isComplete from getIsComplete and setIsComplete, while
	 * Gson uses the key IsComplete.
	 */
	@SerializedName("IsComplete")
	private Boolean isComplete;

	/**
	 * The three status filters are free Strings sent as given, and they may be combined.
	 */
	@SerializedName("InvoiceStatusFilter")
	private String invoiceStatusFilter;

	@SerializedName("DeliveryStatus")
	private String deliveryStatus;

	@SerializedName("ReturnStatusFilter")
	private String returnStatusFilter;

	/**
	 * Availability flags on separate keys, each left out while null.
	 */
	@SerializedName("AvailableForPrimaryOrder")
	private Boolean availableForPrimaryOrder;

	@SerializedName("AvailableForFenroBex")
	private Boolean availableForFenroBex;

	/**
	 * Sample and Gift are separate flags, so a request may set either one, both or neither.
	 */
	@SerializedName("Sample")
	private Boolean sample;

	@SerializedName("Gift")
	private Boolean gift;

	@SerializedName("PPM")
	@JsonProperty("PPM")
	private Boolean ppm;

	/**
	 * The accessors from here down only read or replace one field each, with no validation,
	 * copying or side effects.
	 */
	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public String getResponseFields() {
		return responseFields;
	}

	public void setResponseFields(String responseFields) {
		this.responseFields = responseFields;
	}

	public Integer getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}

	public Integer getRecordsPerPage() {
		return recordsPerPage;
	}

	public void setRecordsPerPage(Integer recordsPerPage) {
		this.recordsPerPage = recordsPerPage;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getApproveFilter() {
		return approveFilter;
	}

	public void setApproveFilter(String approveFilter) {
		this.approveFilter = approveFilter;
	}

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public String getFromDateTime() {
		return fromDateTime;
	}

	public void setFromDateTime(String fromDateTime) {
		this.fromDateTime = fromDateTime;
	}

	public String getToDateTime() {
		return toDateTime;
	}

	public void setToDateTime(String toDateTime) {
		this.toDateTime = toDateTime;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	public Integer getMonth() {
		return month;
	}

	public void setMonth(Integer month) {
		this.month = month;
	}

	public Integer getFromMonth() {
		return fromMonth;
	}

	public void setFromMonth(Integer fromMonth) {
		this.fromMonth = fromMonth;
	}

	public Integer getToMonth() {
		return toMonth;
	}

	public void setToMonth(Integer toMonth) {
		this.toMonth = toMonth;
	}

	public String getExamFromDate() {
		return examFromDate;
	}

	public void setExamFromDate(String examFromDate) {
		this.examFromDate = examFromDate;
	}

	public String getExamToDate() {
		return examToDate;
	}

	public void setExamToDate(String examToDate) {
		this.examToDate = examToDate;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Boolean getSubOrdinatesOnly() {
		return subOrdinatesOnly;
	}

	public void setSubOrdinatesOnly(Boolean subOrdinatesOnly) {
		this.subOrdinatesOnly = subOrdinatesOnly;
	}

	public Boolean getByOthers() {
		return byOthers;
	}

	public void setByOthers(Boolean byOthers) {
		this.byOthers = byOthers;
	}

	public Boolean getShowAll() {
		return showAll;
	}

	public void setShowAll(Boolean showAll) {
		this.showAll = showAll;
	}

	public Long getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(Long employeeId) {
		this.employeeId = employeeId;
	}

	public Long getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(Long doctorId) {
		this.doctorId = doctorId;
	}

	public Long getChemistId() {
		return chemistId;
	}

	public void setChemistId(Long chemistId) {
		this.chemistId = chemistId;
	}

	public Long getSiteId() {
		return siteId;
	}

	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public Long getDistributorId() {
		return distributorId;
	}

	public void setDistributorId(Long distributorId) {
		this.distributorId = distributorId;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Long getMarketLevelId() {
		return marketLevelId;
	}

	public void setMarketLevelId(Long marketLevelId) {
		this.marketLevelId = marketLevelId;
	}

	public Long getParentMarketId() {
		return parentMarketId;
	}

	public void setParentMarketId(Long parentMarketId) {
		this.parentMarketId = parentMarketId;
	}

	/**
	 * Returns the held list itself, so edits through it change what the request will send.
	 */
	public List<Long> getMarketIdList() {
		return marketIdList;
	}

	public void setMarketIdList(List<Long> marketIdList) {
		this.marketIdList = marketIdList;
	}

	public List<Long> getProductIdList() {
		return productIdList;
	}

	public void setProductIdList(List<Long> productIdList) {
		this.productIdList = productIdList;
	}

	public Long getProductLineId() {
		return productLineId;
	}

	public void setProductLineId(Long productLineId) {
		this.productLineId = productLineId;
	}

	public Long getChemistTypeId() {
		return chemistTypeId;
	}

	public void setChemistTypeId(Long chemistTypeId) {
		this.chemistTypeId = chemistTypeId;
	}

	public Long getSurveyTypeId() {
		return surveyTypeId;
	}

	public void setSurveyTypeId(Long surveyTypeId) {
		this.surveyTypeId = surveyTypeId;
	}

	public Long getPrescriptionTypeId() {
		return prescriptionTypeId;
	}

	public void setPrescriptionTypeId(Long prescriptionTypeId) {
		this.prescriptionTypeId = prescriptionTypeId;
	}

	public Long getShiftId() {
		return shiftId;
	}

	public void setShiftId(Long shiftId) {
		this.shiftId = shiftId;
	}

	public Long getTorbeViaId() {
		return torbeViaId;
	}

	public void setTorbeViaId(Long torbeViaId) {
		this.torbeViaId = torbeViaId;
	}

	public Boolean getDoctorRequired() {
		return doctorRequired;
	}

	public void setDoctorRequired(Boolean doctorRequired) {
		this.doctorRequired = doctorRequired;
	}

	public Boolean getCustomerRequired() {
		return customerRequired;
	}

	public void setCustomerRequired(Boolean customerRequired) {
		this.customerRequired = customerRequired;
	}

	public Boolean getSiteRequired() {
		return siteRequired;
	}

	public void setSiteRequired(Boolean siteRequired) {
		this.siteRequired = siteRequired;
	}

	public Boolean getEmployeeRequired() {
		return employeeRequired;
	}

	public void setEmployeeRequired(Boolean employeeRequired) {
		this.employeeRequired = employeeRequired;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public Boolean getIsComplete() {
		return isComplete;
	}

	public void setIsComplete(Boolean isComplete) {
		this.isComplete = isComplete;
	}

	public String getInvoiceStatusFilter() {
		return invoiceStatusFilter;
	}

	public void setInvoiceStatusFilter(String invoiceStatusFilter) {
		this.invoiceStatusFilter = invoiceStatusFilter;
	}

	public String getDeliveryStatus() {
		return deliveryStatus;
	}

	public void setDeliveryStatus(String deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}

	public String getReturnStatusFilter() {
		return returnStatusFilter;
	}

	public void setReturnStatusFilter(String returnStatusFilter) {
		this.returnStatusFilter = returnStatusFilter;
	}

	public Boolean getAvailableForPrimaryOrder() {
		return availableForPrimaryOrder;
	}

	public void setAvailableForPrimaryOrder(Boolean availableForPrimaryOrder) {
		this.availableForPrimaryOrder = availableForPrimaryOrder;
	}

	public Boolean getAvailableForFenroBex() {
		return availableForFenroBex;
	}

	public void setAvailableForFenroBex(Boolean availableForFenroBex) {
		this.availableForFenroBex = availableForFenroBex;
	}

	public Boolean getSample() {
		return sample;
	}

	public void setSample(Boolean sample) {
		this.sample = sample;
	}

	public Boolean getGift() {
		return gift;
	}

	public void setGift(Boolean gift) {
		this.gift = gift;
	}

	/**
	 * The getter and setter spell PPM in capitals, and Jackson links them to the ppm field and its
	 * PPM key rather than making a second property.
	 */
	public Boolean getPPM() {
		return ppm;
	}

	public void setPPM(Boolean ppm) {
		this.ppm = ppm;
	}
}
