package com.dalveno.generic.response;

import com.dalveno.generic.dto.OrganizationBankAccountDTO;

/**
 * One page of the organization's bank accounts.
 */
public class OrganizationBankAccountListResponseData extends BaseListResponseData<OrganizationBankAccountDTO> {
}
