/*
 * Supplies the id, active and deleted flags, and the creation and update audit fields that the
 * entity DTOs extend, on top of BaseDTO's guid. All values are boxed or strings, so each can be
 * null and is then left out by Jackson's NON_NULL rule. The copy constructor lets a subclass start
 * from another record's shared fields before filling in its own.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

/**
 * Fields every stored record carries: id, state flags and who changed it when (server date-times
 * as "yyyy-MM-dd HH:mm:ss").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp" })
public class BaseEntityDTO extends BaseDTO {

	@SerializedName("Id")
	private Long id;

	// Active and Deleted are separate flags; nothing here keeps them consistent with each other.
	@SerializedName("Active")
	private Boolean active;

	@SerializedName("Deleted")
	private Boolean deleted;

	// Timestamps stay strings, so no parsing or time-zone handling happens in this class.
	@SerializedName("CreatedAt")
	private String createdAt;

	@SerializedName("CreatedBy")
	private UserDTO createdBy;

	@SerializedName("UpdatedAt")
	private String updatedAt;

	@SerializedName("UpdatedBy")
	private UserDTO updatedBy;

	@SerializedName("LastTimestamp")
	private String lastTimestamp;

	public BaseEntityDTO() {
	}

	/**
	 * Copies the guid and the base fields of dto.
	 */
	public BaseEntityDTO(BaseEntityDTO dto) {
		// Fails with NullPointerException if dto is null. Fields are assigned by reference, so the
		// copy shares the same createdBy and updatedBy UserDTO objects with dto; subclass fields
		// are not copied.
		setGuid(dto.getGuid());
		this.id = dto.getId();
		this.active = dto.getActive();
		this.deleted = dto.getDeleted();
		this.createdAt = dto.getCreatedAt();
		this.createdBy = dto.getCreatedBy();
		this.updatedAt = dto.getUpdatedAt();
		this.updatedBy = dto.getUpdatedBy();
		this.lastTimestamp = dto.getLastTimestamp();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public UserDTO getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(UserDTO createdBy) {
		this.createdBy = createdBy;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public UserDTO getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(UserDTO updatedBy) {
		this.updatedBy = updatedBy;
	}

	public String getLastTimestamp() {
		return lastTimestamp;
	}

	public void setLastTimestamp(String lastTimestamp) {
		this.lastTimestamp = lastTimestamp;
	}
}
