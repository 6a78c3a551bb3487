/*
 * Data object for one chemist record as exchanged in JSON, extending ApproveDTO. Gson maps each
 * field to the capitalised key in its @SerializedName. The class-level Jackson annotations omit
 * null properties and put the listed keys first when Jackson writes the object. Nested records and
 * lists are held as further DTO types, and every accessor reads or writes its field directly, with
 * no checks or copies.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * NON_NULL drops any null-valued property from Jackson output. Because every numeric and flag
 * field is boxed, a value the server never sent stays null and is left out.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt",
        "UpdatedBy", "LastTimestamp"})
public class ChemistDTO extends ApproveDTO {
    @SerializedName("Code")
    private String code;
    @Deprecated
    @SerializedName("DisplayCode")
    private String displayCode;
    @SerializedName("SecondaryCode")
    private String secondaryCode;
    @SerializedName("Name")
    private String name;
    @SerializedName("Address")
    private String address;
    @SerializedName("Union")
    private String union;
    @SerializedName("Thana")
    private String thana;
    @SerializedName("District")
    private String district;
    @SerializedName("Division")
    private String division;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("Email")
    private String email;
    @SerializedName("Image")
    private String image;
    @SerializedName("ChemistType")
    private ChemistTypeDTO chemistType;
    // Boxed so an absent coordinate stays null instead of reading as 0.0, which is a real point on
    // the map.
    @SerializedName("Latitude")
    private Double latitude;
    @SerializedName("Longitude")
    private Double longitude;
    @SerializedName("TorbeVia")
    private TorbeViaDTO torbeVia;
    @SerializedName("TradeLicense")
    private String tradeLicense;
    @SerializedName("DrugLicense")
    private String drugLicense;
    @SerializedName("BcdsRegistration")
    private String bcdsRegistration;
    // The amounts are Double, so callers must check for null before unboxing or get a
    // NullPointerException.
    @SerializedName("Balance")
    private Double balance;
    @SerializedName("CreditLimit")
    private Double creditLimit;
    // Gson builds its own list from the JSON array; a missing key leaves the field null rather
    // than empty.
    @SerializedName("ApprovalList")
    private List<ApprovalDTO> approvalList;
    @SerializedName("OwnerName")
    private String ownerName;
    @SerializedName("OwnerImage")
    private String ownerImage;
    // The flags are Boolean: a test like if (getCanEdit()) throws a NullPointerException when the
    // key was absent, and Boolean.TRUE.equals avoids that.
    @SerializedName("CanEdit")
    private Boolean canEdit;
    @SerializedName("LocationUpdatable")
    private Boolean locationUpdatable;
    @SerializedName("CanApprove")
    private Boolean canApprove;
    @SerializedName("VoterId")
    private String voterId;
    @SerializedName("CheckCreditLimit")
    private Boolean checkCreditLimit;
    @SerializedName("BookedOrderAmount")
    private Double bookedOrderAmount;
    @SerializedName("ProductPriceList")
    private ProductPriceListDTO productPriceList;
    @SerializedName("PharmacyCouncilCertificate")
    private String pharmacyCouncilCertificate;
    @SerializedName("Remarks")
    private String remarks;
    @SerializedName("LantaTor")
    private LantaTorDTO lantaTor;

    @SerializedName("ChemistMarketList")
    private List<ChemistMarketDTO> chemistMarketList;
    @SerializedName("UserList")
    private List<UserDTO> userList;
    @SerializedName("EducationCertificate")
    private String educationCertificate;

    // Free-form string pairs: Gson fills in whatever keys the JSON object carries, and the same
    // map instance is stored and returned.
    @SerializedName("AdditionalFields")
    private Map<String, String> additionalFields;

    @SerializedName("ChemistSubSegmentList")
    private List<ChemistSubSegmentDTO> chemistSubSegmentList;
    @SerializedName("ChemistProductLineList")
    private List<ChemistProductLineDTO> chemistProductLineList;

    // Returns the stored map itself, so changes made by the caller show up in this object.
    public Map<String, String> getAdditionalFields() {
        return additionalFields;
    }

    public String getAddress() {
        return address;
    }

    public List<ApprovalDTO> getApprovalList() {
        return approvalList;
    }

    public Double getBalance() {
        return balance;
    }

    public String getBcdsRegistration() {
        return bcdsRegistration;
    }

    public Double getBookedOrderAmount() {
        return bookedOrderAmount;
    }

    public Boolean getCanApprove() {
        return canApprove;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public Boolean getCheckCreditLimit() {
        return checkCreditLimit;
    }

    // Like every list getter here, returns the stored list, not a copy.
    public List<ChemistMarketDTO> getChemistMarketList() {
        return chemistMarketList;
    }

    public List<ChemistProductLineDTO> getChemistProductLineList() {
        return chemistProductLineList;
    }

    public List<ChemistSubSegmentDTO> getChemistSubSegmentList() {
        return chemistSubSegmentList;
    }

    public ChemistTypeDTO getChemistType() {
        return chemistType;
    }

    public String getCode() {
        return code;
    }

    public Double getCreditLimit() {
        return creditLimit;
    }

    public LantaTorDTO getLantaTor() {
        return lantaTor;
    }

    public String getDistrict() {
        return district;
    }

    public String getDivision() {
        return division;
    }

    public String getDrugLicense() {
        return drugLicense;
    }

    public String getEducationCertificate() {
        return educationCertificate;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Boolean getLocationUpdatable() {
        return locationUpdatable;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOwnerImage() {
        return ownerImage;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getPharmacyCouncilCertificate() {
        return pharmacyCouncilCertificate;
    }

    public String getPhone() {
        return phone;
    }

    public ProductPriceListDTO getProductPriceList() {
        return productPriceList;
    }

    public String getRemarks() {
        return remarks;
    }

    public TorbeViaDTO getTorbeVia() {
        return torbeVia;
    }

    public String getSecondaryCode() {
        return secondaryCode;
    }

    public String getThana() {
        return thana;
    }

    public String getTradeLicense() {
        return tradeLicense;
    }

    public String getUnion() {
        return union;
    }

    public List<UserDTO> getUserList() {
        return userList;
    }

    public String getVoterId() {
        return voterId;
    }

    // Setters store the reference given, including null, with none of the formatting that
    // BaseDTO.setGuid applies.
    public void setAdditionalFields(Map<String, String> additionalFields) {
        this.additionalFields = additionalFields;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApprovalList(List<ApprovalDTO> approvalList) {
        this.approvalList = approvalList;
    }

    // Accepts null, which then leaves the key out of Jackson output because of NON_NULL.
    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setBcdsRegistration(String bcdsRegistration) {
        this.bcdsRegistration = bcdsRegistration;
    }

    public void setBookedOrderAmount(Double bookedOrderAmount) {
        this.bookedOrderAmount = bookedOrderAmount;
    }

    public void setCanApprove(Boolean canApprove) {
        this.canApprove = canApprove;
    }

    // Passing null rather than false removes the key from Jackson output, which is not the same as
    // sending false.
    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCheckCreditLimit(Boolean checkCreditLimit) {
        this.checkCreditLimit = checkCreditLimit;
    }

    // Keeps the caller's list instance, so later changes to it are visible through
    // getChemistMarketList.
    public void setChemistMarketList(List<ChemistMarketDTO> chemistMarketList) {
        this.chemistMarketList = chemistMarketList;
    }

    public void setChemistProductLineList(List<ChemistProductLineDTO> chemistProductLineList) {
        this.chemistProductLineList = chemistProductLineList;
    }

    public void setChemistSubSegmentList(List<ChemistSubSegmentDTO> chemistSubSegmentList) {
        this.chemistSubSegmentList = chemistSubSegmentList;
    }

    public void setChemistType(ChemistTypeDTO chemistType) {
        this.chemistType = chemistType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreditLimit(Double creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setLantaTor(LantaTorDTO lantaTor) {
        this.lantaTor = lantaTor;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public void setDrugLicense(String drugLicense) {
        this.drugLicense = drugLicense;
    }

    public void setEducationCertificate(String educationCertificate) {
        this.educationCertificate = educationCertificate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImage(String image) {
        this.image = image;
    }

    // No range check: any Double, including null, is stored as is.
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLocationUpdatable(Boolean locationUpdatable) {
        this.locationUpdatable = locationUpdatable;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerImage(String ownerImage) {
        this.ownerImage = ownerImage;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setPharmacyCouncilCertificate(String pharmacyCouncilCertificate) {
        this.pharmacyCouncilCertificate = pharmacyCouncilCertificate;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProductPriceList(ProductPriceListDTO productPriceList) {
        this.productPriceList = productPriceList;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTorbeVia(TorbeViaDTO torbeVia) {
        this.torbeVia = torbeVia;
    }

    public void setSecondaryCode(String secondaryCode) {
        this.secondaryCode = secondaryCode;
    }

    public void setThana(String thana) {
        this.thana = thana;
    }

    public void setTradeLicense(String tradeLicense) {
        this.tradeLicense = tradeLicense;
    }

    public void setUnion(String union) {
        this.union = union;
    }

    public void setUserList(List<UserDTO> userList) {
        this.userList = userList;
    }

    // Like the other setters, this neither trims nor validates the value.
    public void setVoterId(String voterId) {
        this.voterId = voterId;
    }
}
