package com.dalveno.generic.response;

/**
 * Answer to distributorBankAccount/list: one page of distributors' bank accounts.
 */
public class DistributorBankAccountListResponse extends BaseResponse<DistributorBankAccountListResponseData> {
}
