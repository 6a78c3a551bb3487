package com.dalveno.generic.response;

/**
 * Answer to expenseType/list: one page of expense types.
 */
public class ExpenseTypeListResponse extends BaseResponse<ExpenseTypeListResponseData> {
}
