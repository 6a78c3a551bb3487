package com.dalveno.generic.response;

/**
 * Answer to organizationBankAccount/list: one page of the organization's bank accounts.
 */
public class OrganizationBankAccountListResponse extends BaseResponse<OrganizationBankAccountListResponseData> {
}
