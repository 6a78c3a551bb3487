package com.dalveno.generic.response;

/**
 * Answer to customerInvoice/list
 */
public class CustomerInvoiceListResponse extends BaseResponse<CustomerInvoiceListResponseData> {
}
