package com.dalveno.generic.response;

import com.dalveno.generic.dto.BankAccountDTO;

/**
 * One page of bank accounts a payment can be paid into.
 */
public class BankAccountListResponseData extends BaseListResponseData<BankAccountDTO> {
}
