package com.dalveno.generic.response;

/**
 * Answer to bankAccount/list: one page of bank accounts a payment can be paid into.
 */
public class BankAccountListResponse extends BaseResponse<BankAccountListResponseData> {
}
