package com.dalveno.generic.response;

/**
 * Answer to customerInvoice/{id}
 */
public class CustomerInvoiceResponse extends BaseResponse<CustomerInvoiceResponseData> {
}
