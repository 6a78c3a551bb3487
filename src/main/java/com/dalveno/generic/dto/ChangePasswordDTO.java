/*
 * Carries the old and new password of a change request; it extends BaseDTO, not BaseEntityDTO, so
 * it has no id or audit fields.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * Request to change the signed-in user's password.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ChangePasswordDTO extends BaseDTO {

	@SerializedName("OldPassword")
	private String oldPassword;

	/**
	 * Both passwords are plain strings; any rule on length, or on differing from the old one, lies
	 * outside this class.
	 */
	@SerializedName("NewPassword")
	private String newPassword;

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
