package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * One image of a doctor, typed by its image type; the image is the uploaded image's reference or its encoded content.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class DoctorImageDTO extends BaseEntityDTO {
	@SerializedName("ImageType")
	private DoctorImageTypeDTO imageType;
	// Kept as a String either way. Nothing here tells a reference from encoded content, so readers
	// go by context.
	@SerializedName("Image")
	private String image;

	public DoctorImageTypeDTO getImageType() {
		return imageType;
	}

	public void setImageType(DoctorImageTypeDTO imageType) {
		this.imageType = imageType;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
