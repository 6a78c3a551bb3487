package com.dalveno.generic.response;

import com.dalveno.generic.dto.ExpenseTypeDTO;

/**
 * One page of expense types.
 */
public class ExpenseTypeListResponseData extends BaseListResponseData<ExpenseTypeDTO> {
}
