package com.dalveno.generic.response;

/**
 * Answer to distributorInvoice/list
 */
public class DistributorInvoiceListResponse extends BaseResponse<DistributorInvoiceListResponseData> {
}
