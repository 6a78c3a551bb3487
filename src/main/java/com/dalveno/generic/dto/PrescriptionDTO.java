/*
 * Carries one prescription record to and from JSON through Gson or Jackson. Each field is a plain
 * holder with a getter and a setter. Nothing is checked, converted or defaulted, so every value
 * stays null until it is set or parsed. Gson matches each field to the capitalised key in its
 * @SerializedName. Jackson skips unknown keys when reading and leaves out null fields when
 * writing. Nested parts such as the doctor, chamber, detail lines and forwards are other DTOs held
 * by reference, and the rest of the record's fields come from ApproveDTO.
 */
package com.dalveno.generic.dto;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * A prescription captured for a doctor: where and when, its image, the products it names, and its approval state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PrescriptionDTO extends ApproveDTO {

	/**
	 * Kept as the raw text from the JSON; no date format is parsed or checked here.
	 */
	@SerializedName("CapturedAt")
	private String capturedAt;

	/**
	 * Free text naming where the capture came from; any value, including an empty string, is
	 * accepted.
	 */
	@SerializedName("CapturedFrom")
	private String capturedFrom;

	@SerializedName("Doctor")
	private DoctorDTO doctor;

	@SerializedName("Chamber")
	private ChamberDTO chamber;

	@SerializedName("Institute")
	private InstituteDTO institute;

	/**
	 * Sent under the key Department although its type is RallaZoDTO, so the JSON object under that
	 * key must match RallaZoDTO's fields.
	 */
	@SerializedName("Department")
	private RallaZoDTO department;

	@SerializedName("PrescriptionType")
	private PrescriptionTypeDTO prescriptionType;

	/**
	 * Held as a String exactly as received; nothing here decodes it or limits its size.
	 */
	@SerializedName("Image")
	private String image;

	/**
	 * Null means no lines were sent, which differs from an empty list; line order follows the JSON
	 * array.
	 */
	@SerializedName("DetailList")
	private List<PrescriptionDetailDTO> detailList;

	/**
	 * Boxed Double so that a missing position stays null rather than becoming 0.0, which would
	 * read as a real coordinate.
	 */
	@SerializedName("Latitude")
	private Double latitude;

	@SerializedName("Longitude")
	private Double longitude;

	@SerializedName("User")
	private UserDTO user;

	/**
	 * Same type as user but a separate reference, so the forwarding user and the record's user can
	 * differ or both be null.
	 */
	@SerializedName("ForwardedBy")
	private UserDTO forwardedBy;

	@SerializedName("ForwardList")
	private List<ForwardEntityDTO> forwardList;

	/**
	 * Null unless a reason was sent; the object is kept whole, so its id and its text travel
	 * together.
	 */
	@SerializedName("RejectReason")
	private RxRejectReasonDTO rejectReason;

	/**
	 * Boxed flags where null means the server gave no value, so unboxing either one without a null
	 * check throws a NullPointerException.
	 */
	@SerializedName("CanEdit")
	private Boolean canEdit;

	@SerializedName("CanApprove")
	private Boolean canApprove;

	public String getCapturedAt() {
		return capturedAt;
	}

	public void setCapturedAt(String capturedAt) {
		this.capturedAt = capturedAt;
	}

	public String getCapturedFrom() {
		return capturedFrom;
	}

	public void setCapturedFrom(String capturedFrom) {
		this.capturedFrom = capturedFrom;
	}

	public DoctorDTO getDoctor() {
		return doctor;
	}

	public void setDoctor(DoctorDTO doctor) {
		this.doctor = doctor;
	}

	public ChamberDTO getChamber() {
		return chamber;
	}

	public void setChamber(ChamberDTO chamber) {
		this.chamber = chamber;
	}

	public InstituteDTO getInstitute() {
		return institute;
	}

	public void setInstitute(InstituteDTO institute) {
		this.institute = institute;
	}

	public RallaZoDTO getDepartment() {
		return department;
	}

	public void setDepartment(RallaZoDTO department) {
		this.department = department;
	}

	public PrescriptionTypeDTO getPrescriptionType() {
		return prescriptionType;
	}

	public void setPrescriptionType(PrescriptionTypeDTO prescriptionType) {
		this.prescriptionType = prescriptionType;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * Returns the stored list itself, not a copy, so the caller's changes show in this object.
	 */
	public List<PrescriptionDetailDTO> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<PrescriptionDetailDTO> detailList) {
		this.detailList = detailList;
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

	public UserDTO getUser() {
		return user;
	}

	public void setUser(UserDTO user) {
		this.user = user;
	}

	public UserDTO getForwardedBy() {
		return forwardedBy;
	}

	public void setForwardedBy(UserDTO forwardedBy) {
		this.forwardedBy = forwardedBy;
	}

	public List<ForwardEntityDTO> getForwardList() {
		return forwardList;
	}

	public void setForwardList(List<ForwardEntityDTO> forwardList) {
		this.forwardList = forwardList;
	}

	public RxRejectReasonDTO getRejectReason() {
		return rejectReason;
	}

	public void setRejectReason(RxRejectReasonDTO rejectReason) {
		this.rejectReason = rejectReason;
	}

	public Boolean getCanEdit() {
		return canEdit;
	}

	public void setCanEdit(Boolean canEdit) {
		this.canEdit = canEdit;
	}

	public Boolean getCanApprove() {
		return canApprove;
	}

	public void setCanApprove(Boolean canApprove) {
		this.canApprove = canApprove;
	}
}
