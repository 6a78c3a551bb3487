package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * The Class DoctorDTO.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class DoctorDTO extends ForwardDTO {

    /** The additional fields. */
    @SerializedName("AdditionalFields")
    private Map<String, String> additionalFields;

    /** The approval list. */
    @SerializedName("ApprovalList")
    private List<ApprovalDTO> approvalList;

    /** The can approve. */
    @SerializedName("CanApprove")
    private Boolean canApprove;

    /** The can edit. */
    @SerializedName("CanEdit")
    private Boolean canEdit;

    /** The chamber list. */
    @SerializedName("ChamberList")
    private List<ChamberDTO> chamberList;

    /** The code. */
    @SerializedName("Code")
    private String code;

    /** The district. */
    @SerializedName("District")
    private String district;

    /** The division. */
    @SerializedName("Division")
    private String division;

    /** The doctor brand list. */
    @SerializedName("DoctorBrandList")
    private List<DoctorBrandDTO> doctorBrandList;

    /** The doctor contact list. */
    @SerializedName("DoctorContactList")
    private List<DoctorContactDTO> doctorContactList;

    /** The doctor degree list. */
    @SerializedName("DoctorDegreeList")
    private List<DoctorDegreeDTO> doctorDegreeList;

    /** The doctor designation. */
    @SerializedName("JalleZa")
    private JalleZaDTO jalleZa;

    /** The doctor image list. */
    @SerializedName("DoctorImageList")
    private List<DoctorImageDTO> doctorImageList;

    /** The doctor institute list. */
    @SerializedName("DoctorInstituteList")
    private List<InstituteDoctorDTO> doctorInstituteList;

    /** The doctor market list. */
    @SerializedName("DoctorMarketList")
    private List<DoctorMarketDTO> doctorMarketList;

    /** The doctor speciality list. */
    @SerializedName("DoctorSpecialityList")
    private List<DoctorSpecialityDTO> doctorSpecialityList;

    /** The doctor sub segment list. */
    @SerializedName("DoctorSubSegmentList")
    private List<DoctorSubSegmentDTO> doctorSubSegmentList;

    /** The doctor sub speciality list. */
    @SerializedName("DoctorSubSpecialityList")
    private List<DoctorSubSpecialityDTO> doctorSubSpecialityList;

    /** The four P code. */
    @SerializedName("FourPCode")
    private String fourPCode;

    /** The gender. */
    @SerializedName("Gender")
    private String gender;

    /** The hobby. */
    @SerializedName("Hobby")
    private String hobby;

    /** The image. */
    @SerializedName("Image")
    private String image;

    /** The image type. */
    @SerializedName("ImageType")
    private String imageType;

    /** The marital status. */
    @SerializedName("MaritalStatus")
    private String maritalStatus;

    /** The name. */
    @SerializedName("Name")
    private String name;

    /** The religion. */
    @SerializedName("Religion")
    private String religion;

    /** The remarks. */
    @SerializedName("Remarks")
    private String remarks;

    /** The sales center. */
    @SerializedName("TorbeVia")
    private TorbeViaDTO torbeVia;

    /** The secondary code. */
    @SerializedName("SecondaryCode")
    private String secondaryCode;

    /** The special day list. */
    @SerializedName("SpecialDayList")
    private List<DoctorSpecialDayDTO> specialDayList;

    /** The sync status. */
    @SerializedName("SyncStatus")
    private Boolean syncStatus;

    /** The thana. */
    @SerializedName("Thana")
    private String thana;

    /** The union. */
    @SerializedName("Union")
    private String union;

    /** The user list. */
    @SerializedName("UserList")
    private List<UserDTO> userList;

    /** The yearly business capacity. */
    @SerializedName("YearlyBusinessCapacity")
    private Double yearlyBusinessCapacity;

    /**
     * Gets the additional fields.
     *
     * @return the additional fields
     */
    public Map<String, String> getAdditionalFields() {
        // The map is returned as stored, not copied, so changes made through the returned map
        // change this DTO directly. Gson reads and writes it under the key "AdditionalFields". It
        // may be null, and Jackson then leaves it out because of NON_NULL.
        return additionalFields;
    }

    /**
     * Gets the approval list.
     *
     * @return the approval list
     */
    public List<ApprovalDTO> getApprovalList() {
        // Returns the stored list itself, not a copy. It may be null, meaning no approval data was
        // sent, and callers must check for that before iterating.
        return approvalList;
    }

    /**
     * Gets the can approve.
     *
     * @return the can approve
     */
    public Boolean getCanApprove() {
        // This is a nullable Boolean rather than a boolean, so three states are possible: true,
        // false or not sent. Unboxing a null value into a primitive boolean throws
        // NullPointerException.
        return canApprove;
    }

    /**
     * Gets the can edit.
     *
     * @return the can edit
     */
    public Boolean getCanEdit() {
        // This is nullable like canApprove. Test it with Boolean.TRUE.equals(...) so that a
        // missing value is treated as false instead of throwing on unboxing.
        return canEdit;
    }

    /**
     * Gets the chamber list.
     *
     * @return the chamber list
     */
    public List<ChamberDTO> getChamberList() {
        // Returns the stored chamber list by reference. Adding to or removing from it changes this
        // DTO.
        return chamberList;
    }

    /**
     * Gets the code.
     *
     * @return the code
     */
    public String getCode() {
        // The code is kept as free text, and nothing in this class checks its format or whether it
        // is unique.
        return code;
    }

    /**
     * Gets the district.
     *
     * @return the district
     */
    public String getDistrict() {
        return district;
    }

    /**
     * Gets the division.
     *
     * @return the division
     */
    public String getDivision() {
        return division;
    }

    /**
     * Gets the doctor brand list.
     *
     * @return the doctor brand list
     */
    public List<DoctorBrandDTO> getDoctorBrandList() {
        return doctorBrandList;
    }

    /**
     * Gets the doctor contact list.
     *
     * @return the doctor contact list
     */
    public List<DoctorContactDTO> getDoctorContactList() {
        return doctorContactList;
    }

    /**
     * Gets the doctor degree list.
     *
     * @return the doctor degree list
     */
    public List<DoctorDegreeDTO> getDoctorDegreeList() {
        return doctorDegreeList;
    }

    /**
     * Gets the doctor designation.
     *
     * @return the doctor designation
     */
    public JalleZaDTO getJalleZa() {
        // A single nested designation DTO, unlike the list-valued relations around it. It may be
        // null.
        return jalleZa;
    }

    /**
     * Gets the doctor image list.
     *
     * @return the doctor image list
     */
    public List<DoctorImageDTO> getDoctorImageList() {
        return doctorImageList;
    }

    /**
     * Gets the doctor institute list.
     *
     * @return the doctor institute list
     */
    public List<InstituteDoctorDTO> getDoctorInstituteList() {
        // The element type is InstituteDoctorDTO, not a type named after Doctor. Keep this type in
        // sync with the JSON key "DoctorInstituteList" if either is renamed.
        return doctorInstituteList;
    }

    /**
     * Gets the doctor market list.
     *
     * @return the doctor market list
     */
    public List<DoctorMarketDTO> getDoctorMarketList() {
        return doctorMarketList;
    }

    /**
     * Gets the doctor speciality list.
     *
     * @return the doctor speciality list
     */
    public List<DoctorSpecialityDTO> getDoctorSpecialityList() {
        return doctorSpecialityList;
    }

    /**
     * Gets the doctor sub segment list.
     *
     * @return the doctor sub segment list
     */
    public List<DoctorSubSegmentDTO> getDoctorSubSegmentList() {
        return doctorSubSegmentList;
    }

    /**
     * Gets the doctor sub speciality list.
     *
     * @return the doctor sub speciality list
     */
    public List<DoctorSubSpecialityDTO> getDoctorSubSpecialityList() {
        return doctorSubSpecialityList;
    }

    /**
     * Gets the four P code.
     *
     * @return the four P code
     */
    public String getFourPCode() {
        // Gson maps this field to the key "FourPCode". Renaming the Java field does not change the
        // wire name while the SerializedName stays the same.
        return fourPCode;
    }

    /**
     * Gets the gender.
     *
     * @return the gender
     */
    public String getGender() {
        return gender;
    }

    /**
     * Gets the hobby.
     *
     * @return the hobby
     */
    public String getHobby() {
        return hobby;
    }

    /**
     * Gets the image.
     *
     * @return the image
     */
    public String getImage() {
        // The image is held as a String, and imageType is kept in a separate field. Nothing here
        // ties the two together or checks them against each other.
        return image;
    }

    /**
     * Gets the image type.
     *
     * @return the image type
     */
    public String getImageType() {
        return imageType;
    }

    /**
     * Gets the marital status.
     *
     * @return the marital status
     */
    public String getMaritalStatus() {
        return maritalStatus;
    }

    /**
     * Gets the name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the religion.
     *
     * @return the religion
     */
    public String getReligion() {
        return religion;
    }

    /**
     * Gets the remarks.
     *
     * @return the remarks
     */
    public String getRemarks() {
        return remarks;
    }

    /**
     * Gets the sales center.
     *
     * @return the sales center
     */
    public TorbeViaDTO getTorbeVia() {
        return torbeVia;
    }

    /**
     * Gets the secondary code.
     *
     * @return the secondary code
     */
    public String getSecondaryCode() {
        return secondaryCode;
    }

    /**
     * Gets the special day list.
     *
     * @return the special day list
     */
    public List<DoctorSpecialDayDTO> getSpecialDayList() {
        return specialDayList;
    }

    /**
     * Gets the sync status.
     *
     * @return the sync status
     */
    public Boolean getSyncStatus() {
        // This is a nullable Boolean, so null means the status was never set, which differs from
        // false.
        return syncStatus;
    }

    /**
     * Gets the thana.
     *
     * @return the thana
     */
    public String getThana() {
        return thana;
    }

    /**
     * Gets the union.
     *
     * @return the union
     */
    public String getUnion() {
        // The field is called union and so is its JSON key "Union". This is a plain field name,
        // because "union" is not a Java keyword.
        return union;
    }

    /**
     * Gets the user list.
     *
     * @return the user list
     */
    public List<UserDTO> getUserList() {
        // Returns the stored list by reference and does not copy it. The list may be null.
        return userList;
    }

    /**
     * Gets the yearly business capacity.
     *
     * @return the yearly business capacity
     */
    public Double getYearlyBusinessCapacity() {
        // This is a nullable Double, so null means no value was sent, which differs from 0.0. No
        // range or sign is enforced here.
        return yearlyBusinessCapacity;
    }

    /**
     * Sets the additional fields.
     *
     * @param additionalFields the additional fields
     */
    public void setAdditionalFields(Map<String, String> additionalFields) {
        // Keeps a reference to the caller's map without copying it. Later changes the caller makes
        // to that map show up here, and null is accepted.
        this.additionalFields = additionalFields;
    }

    /**
     * Sets the approval list.
     *
     * @param approvalList the approval list
     */
    public void setApprovalList(List<ApprovalDTO> approvalList) {
        // Stores the list reference as given. Null clears the field, and Jackson then omits it on
        // output.
        this.approvalList = approvalList;
    }

    /**
     * Sets the can approve.
     *
     * @param canApprove the can approve
     */
    public void setCanApprove(Boolean canApprove) {
        this.canApprove = canApprove;
    }

    /**
     * Sets the can edit.
     *
     * @param canEdit the can edit
     */
    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    /**
     * Sets the chamber list.
     *
     * @param chamberList the chamber list
     */
    public void setChamberList(List<ChamberDTO> chamberList) {
        // Stores the reference without copying. Passing an empty list keeps the key in the output,
        // while passing null removes it.
        this.chamberList = chamberList;
    }

    /**
     * Sets the code.
     *
     * @param code the code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Sets the district.
     *
     * @param district the district
     */
    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * Sets the division.
     *
     * @param division the division
     */
    public void setDivision(String division) {
        this.division = division;
    }

    /**
     * Sets the doctor brand list.
     *
     * @param doctorBrandList the doctor brand list
     */
    public void setDoctorBrandList(List<DoctorBrandDTO> doctorBrandList) {
        this.doctorBrandList = doctorBrandList;
    }

    /**
     * Sets the doctor contact list.
     *
     * @param doctorContactList the doctor contact list
     */
    public void setDoctorContactList(List<DoctorContactDTO> doctorContactList) {
        this.doctorContactList = doctorContactList;
    }

    /**
     * Sets the doctor degree list.
     *
     * @param doctorDegreeList the doctor degree list
     */
    public void setDoctorDegreeList(List<DoctorDegreeDTO> doctorDegreeList) {
        this.doctorDegreeList = doctorDegreeList;
    }

    /**
     * Sets the doctor designation.
     *
     * @param jalleZa the doctor designation
     */
    public void setJalleZa(JalleZaDTO jalleZa) {
        this.jalleZa = jalleZa;
    }

    /**
     * Sets the doctor image list.
     *
     * @param doctorImageList the doctor image list
     */
    public void setDoctorImageList(List<DoctorImageDTO> doctorImageList) {
        this.doctorImageList = doctorImageList;
    }

    /**
     * Sets the doctor institute list.
     *
     * @param doctorInstituteList the doctor institute list
     */
    public void setDoctorInstituteList(List<InstituteDoctorDTO> doctorInstituteList) {
        this.doctorInstituteList = doctorInstituteList;
    }

    /**
     * Sets the doctor market list.
     *
     * @param doctorMarketList the doctor market list
     */
    public void setDoctorMarketList(List<DoctorMarketDTO> doctorMarketList) {
        this.doctorMarketList = doctorMarketList;
    }

    /**
     * Sets the doctor speciality list.
     *
     * @param doctorSpecialityList the doctor speciality list
     */
    public void setDoctorSpecialityList(List<DoctorSpecialityDTO> doctorSpecialityList) {
        this.doctorSpecialityList = doctorSpecialityList;
    }

    /**
     * Sets the doctor sub segment list.
     *
     * @param doctorSubSegmentList the doctor sub segment list
     */
    public void setDoctorSubSegmentList(List<DoctorSubSegmentDTO> doctorSubSegmentList) {
        this.doctorSubSegmentList = doctorSubSegmentList;
    }

    /**
     * Sets the doctor sub speciality list.
     *
     * @param doctorSubSpecialityList the doctor sub speciality list
     */
    public void setDoctorSubSpecialityList(List<DoctorSubSpecialityDTO> doctorSubSpecialityList) {
        this.doctorSubSpecialityList = doctorSubSpecialityList;
    }

    /**
     * Sets the four P code.
     *
     * @param fourPCode the four P code
     */
    public void setFourPCode(String fourPCode) {
        this.fourPCode = fourPCode;
    }

    /**
     * Sets the gender.
     *
     * @param gender the gender
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Sets the hobby.
     *
     * @param hobby the hobby
     */
    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    /**
     * Sets the image.
     *
     * @param image the image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Sets the image type.
     *
     * @param imageType the image type
     */
    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    /**
     * Sets the marital status.
     *
     * @param maritalStatus the marital status
     */
    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    /**
     * Sets the name.
     *
     * @param name the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the religion.
     *
     * @param religion the religion
     */
    public void setReligion(String religion) {
        this.religion = religion;
    }

    /**
     * Sets the remarks.
     *
     * @param remarks the remarks
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Sets the sales center.
     *
     * @param torbeVia the sales center
     */
    public void setTorbeVia(TorbeViaDTO torbeVia) {
        this.torbeVia = torbeVia;
    }

    /**
     * Sets the secondary code.
     *
     * @param secondaryCode the secondary code
     */
    public void setSecondaryCode(String secondaryCode) {
        this.secondaryCode = secondaryCode;
    }

    /**
     * Sets the special day list.
     *
     * @param specialDayList the special day list
     */
    public void setSpecialDayList(List<DoctorSpecialDayDTO> specialDayList) {
        this.specialDayList = specialDayList;
    }

    /**
     * Sets the sync status.
     *
     * @param syncStatus the sync status
     */
    public void setSyncStatus(Boolean syncStatus) {
        this.syncStatus = syncStatus;
    }

    /**
     * Sets the thana.
     *
     * @param thana the thana
     */
    public void setThana(String thana) {
        this.thana = thana;
    }

    /**
     * Sets the union.
     *
     * @param union the union
     */
    public void setUnion(String union) {
        this.union = union;
    }

    /**
     * Sets the user list.
     *
     * @param userList the user list
     */
    public void setUserList(List<UserDTO> userList) {
        this.userList = userList;
    }

    /**
     * Sets the yearly business capacity.
     *
     * @param yearlyBusinessCapacity the yearly business capacity
     */
    public void setYearlyBusinessCapacity(Double yearlyBusinessCapacity) {
        // Accepts null and any double value, including negative numbers and NaN. No validation is
        // done here.
        this.yearlyBusinessCapacity = yearlyBusinessCapacity;
    }

}
