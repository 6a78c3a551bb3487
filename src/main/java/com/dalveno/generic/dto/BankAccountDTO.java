/*
 * Holds the bank, branch and account number of an account as strings on top of the base record
 * fields.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * A bank account a payment can be paid into.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class BankAccountDTO extends BaseEntityDTO {

	@SerializedName("BankName")
	private String bankName;

	@SerializedName("Branch")
	private String branch;

	/**
	 * Kept as text, so leading zeros and separators survive and long numbers cannot overflow a
	 * numeric type; no format check is made here.
	 */
	@SerializedName("AccountNumber")
	private String accountNumber;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
}
