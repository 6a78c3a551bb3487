/*
 * Holds one contact value of a doctor together with the contact type that says how to read it;
 * with no JsonIgnoreProperties, unknown properties under Jackson are handled as the mapper is
 * configured.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * One contact value (phone, email...) of a doctor, typed by its contact type.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class DoctorContactDTO extends BaseEntityDTO {
	@SerializedName("ContactType")
	private ContactTypeDTO contactType;
	// Free text for every contact type, so the format of a phone number or an email is not checked
	// here.
	@SerializedName("Contact")
	private String contact;

	public ContactTypeDTO getContactType() {
		return contactType;
	}

	public void setContactType(ContactTypeDTO contactType) {
		this.contactType = contactType;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}
}
