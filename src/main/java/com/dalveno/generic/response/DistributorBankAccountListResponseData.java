package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorBankAccountDTO;

/**
 * One page of distributors' bank accounts.
 */
public class DistributorBankAccountListResponseData extends BaseListResponseData<DistributorBankAccountDTO> {
}
