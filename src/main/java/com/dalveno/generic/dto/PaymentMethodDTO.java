/*
 * Names a payment method by name and code and flags whether a bank account must accompany it.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * A way a payment is made (cash, cheque...); some need a bank account.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PaymentMethodDTO extends BaseEntityDTO {

	@SerializedName("Name")
	private String name;

	/**
	 * Short code kept apart from the display name; a String, so any value sent is accepted.
	 */
	@SerializedName("Code")
	private String code;

	/**
	 * Boxed Boolean, null when unset, so only Boolean.TRUE should be read as requiring an account.
	 */
	@SerializedName("BankAccountRequired")
	private Boolean bankAccountRequired;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Boolean getBankAccountRequired() {
		return bankAccountRequired;
	}

	public void setBankAccountRequired(Boolean bankAccountRequired) {
		this.bankAccountRequired = bankAccountRequired;
	}
}
