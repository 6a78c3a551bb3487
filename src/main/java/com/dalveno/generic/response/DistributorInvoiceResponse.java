package com.dalveno.generic.response;

/**
 * Answer to distributorInvoice/{id}
 */
public class DistributorInvoiceResponse extends BaseResponse<DistributorInvoiceResponseData> {
}
